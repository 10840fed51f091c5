/*
 * Holds app-wide observable state that screens share: the cached user, the current line and node
 * info, line change history and settings. It also carries event fields for purchase navigation,
 * favorites, verification and app selection. Most fields are UnPeekLiveData from the JetpackMvvm
 * library. The init block seeds most of them, so observers start from a known value.
 */
package com.selsarex.xiaochou.viewmodel.state

import androidx.lifecycle.MutableLiveData

import com.selsarex.xiaochou.app.util.CacheLibUtil
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.data.bean.IpLinesDetailResponse
import com.selsarex.xiaochou.data.bean.NodeInfo
import com.selsarex.xiaochou.data.bean.SelectAppBean
import com.selsarex.xiaochou.data.bean.ServersSonResponse
import com.selsarex.xiaochou.data.bean.UserInfo
import com.selsarex.xiaochou.data.event.BaseSettingEvent
import com.selsarex.xiaochou.data.event.SuccessEvent
import com.selsarex.xiaochou.data.event.VerifiedEvent

import java.util.ArrayList

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData

class AppViewModel : BaseViewModel() {

    /**
     * Created lazily on first access and never given an initial value, so observers see nothing
     * until something sets it.
     */
    val isRunning: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    /**
     * Plain field, not observable, so readers must check it directly.
     */
    var finishApp:Boolean = false

    //共享出去的User对象
    var userinfo:UnPeekLiveData<UserInfo> = UnPeekLiveData<UserInfo>()

    var usingOnline:UnPeekLiveData<Int> = UnPeekLiveData<Int>()

    var linesInfo:UnPeekLiveData<ArrayList<ServersSonResponse>> = UnPeekLiveData<ArrayList<ServersSonResponse>>()
    var nodeInfo:UnPeekLiveData<NodeInfo> = UnPeekLiveData<NodeInfo>()
    var changeHistory:UnPeekLiveData<IpLinesDetailResponse> = UnPeekLiveData<IpLinesDetailResponse>()

    var baseSetting:UnPeekLiveData<BaseSettingEvent> = UnPeekLiveData<BaseSettingEvent>()

    var jumpToPurchaseFragment:UnPeekLiveData<SuccessEvent> = UnPeekLiveData<SuccessEvent>()

    var selectedAppData:UnPeekLiveData<ArrayList<SelectAppBean>> = UnPeekLiveData<ArrayList<SelectAppBean>>()

    var addOrDelFavoritesEvent:UnPeekLiveData<SuccessEvent> = UnPeekLiveData<SuccessEvent>()

    var verifiedEvent:UnPeekLiveData<VerifiedEvent> = UnPeekLiveData<VerifiedEvent>()

    var selectAppHint:UnPeekLiveData<Boolean> = UnPeekLiveData<Boolean>()

    /**
     * Values are assigned synchronously through value, so this ViewModel must be constructed on
     * the main thread.
     */
    init {
        //赋值全局用户变量
        userinfo.value = CacheUtil.getUser()
        //赋当前开启的线路的信息
        linesInfo.value = null
        // Besides the cached user, only this field and usingOnline start from real values: the
        // stored checkbox state and 0. The rest are set to null.
        selectAppHint.value = CacheLibUtil.isCheckedSelectAppBtn()
        usingOnline.value = 0
        baseSetting.value = null
        changeHistory.value = null
        //初始化时显示是否需要显示跳转购买
        jumpToPurchaseFragment.value = null
        //初始化时显示是否需要显示已选的应用信息
        selectedAppData.value = null
        addOrDelFavoritesEvent.value = null
        verifiedEvent.value = null
    }
}
