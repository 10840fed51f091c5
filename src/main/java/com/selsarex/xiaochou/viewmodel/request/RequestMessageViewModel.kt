/*
 * Holds notice messages as a ResultState-wrapped list for observers; no method in this class fills
 * it.
 */
package com.selsarex.xiaochou.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.selsarex.xiaochou.data.bean.NoticeResponse
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.state.ResultState
import java.util.ArrayList

class RequestMessageViewModel : BaseViewModel(){
    /**
     *  通知消息列表
     */
    var messageList = MutableLiveData<ResultState<ArrayList<NoticeResponse>>>()

}
