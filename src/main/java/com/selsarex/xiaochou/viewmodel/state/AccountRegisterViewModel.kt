/*
 * Registers a user with mobile, password, code and channel, and publishes the resulting UserInfo,
 * or the failure, through userInfoResult.
 */
package com.selsarex.xiaochou.viewmodel.state

import androidx.lifecycle.MutableLiveData

import com.selsarex.xiaochou.data.bean.UserInfo
import com.selsarex.xiaochou.network.httpRequestCoroutine

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

/**
 * 描述　: 注册
 */
class AccountRegisterViewModel : BaseViewModel() {

    val userInfoResult=MutableLiveData<ResultState<UserInfo>>()

    fun registerAndLogin(mobile: String, password: String, code: String, channel: String) {
        // Passes true and a loading text so a progress dialog is shown while the call runs.
        request({ httpRequestCoroutine.register(mobile, password, code, channel) }, userInfoResult,true,"注册中...")
    }
}
