/*
 * Starts account requests for user info, clearing online status and the logoff call, and each
 * posts its ResultState into its own LiveData for observers. Every method passes isShowDialog
 * through to the request extension, and the result arrives later through the LiveData rather than
 * as a return value.
 */
package com.selsarex.xiaochou.viewmodel.request

import androidx.lifecycle.MutableLiveData

import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.data.bean.UserInfo
import com.selsarex.xiaochou.network.apiService

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestUserInfoViewModel : BaseViewModel() {

    val userInfoResult = MutableLiveData<ResultState<UserInfo>>()
    val clearOnlineResult = MutableLiveData<ResultState<Boolean>>()
    val logOffAccount = MutableLiveData<ResultState<Boolean>>()

    fun clearOnline(isShowDialog: Boolean) {
        // Results go to clearOnlineResult.
        request({ apiService.clearOnline() }, clearOnlineResult, isShowDialog)
    }

    fun logoff(isShowDialog: Boolean) {
        request({ apiService.userLogoff() }, logOffAccount, isShowDialog)
    }

    fun getUserInfo(isShowDialog: Boolean) {
        val userToken = CacheUtil.getUser()?.token
        request({ apiService.getUserInfo() }, userInfoResult, isShowDialog)
    }
}
