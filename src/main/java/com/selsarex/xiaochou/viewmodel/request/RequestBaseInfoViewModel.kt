/*
 * Fetches base info and version data for the screens that observe them. Each call hands an API
 * request to the library's request helper, which posts loading, success or error ResultState
 * values into the matching LiveData and, when showDialog is true, shows a loading dialog.
 */
package com.selsarex.xiaochou.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.selsarex.xiaochou.data.bean.BaseInfoResponse
import com.selsarex.xiaochou.data.bean.ChannelInfoResponse
import com.selsarex.xiaochou.data.bean.VersionInfoResponse
import com.selsarex.xiaochou.network.apiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestBaseInfoViewModel : BaseViewModel() {
    var baseData: MutableLiveData<ResultState<BaseInfoResponse>> = MutableLiveData()
    var versionData: MutableLiveData<ResultState<VersionInfoResponse>> = MutableLiveData()
    var channelData: MutableLiveData<ResultState<ChannelInfoResponse>>  = MutableLiveData()

    /**
     * The result is delivered only through baseData, never returned.
     */
    fun getBaseInfo(showDialog: Boolean) { request({apiService.getBaseInfo()},baseData,showDialog) }
    fun getVersion(showDialog: Boolean) { request({apiService.getVersion()},versionData,showDialog) }
}
