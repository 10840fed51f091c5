/*
 * Holds the online-device list as a ResultState for observers; since the field is a var,
 * reassigning it detaches observers already attached.
 */
package com.selsarex.xiaochou.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.selsarex.xiaochou.data.bean.OnlineDeviceResponse
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.state.ResultState
import java.util.ArrayList

class RequestOnlineNumViewModel : BaseViewModel() {

    /**
     *  在线设备列表
     */
    var onlineDeviceList = MutableLiveData<ResultState<ArrayList<OnlineDeviceResponse>>>()

}
