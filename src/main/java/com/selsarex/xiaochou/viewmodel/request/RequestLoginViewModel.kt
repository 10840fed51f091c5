/*
 * Runs login requests and publishes the user info they return. Password login and one-tap login
 * both post into userInfoResult, so observers get either outcome through one ResultState stream.
 */
package com.selsarex.xiaochou.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.selsarex.xiaochou.data.bean.UserInfo
import com.selsarex.xiaochou.network.apiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestLoginViewModel : BaseViewModel() {
    /**
     * 请求用户信息结果
     */
    val userInfoResult = MutableLiveData<ResultState<UserInfo>>()

    fun loginAndGetUserInfo(deviceId: String, username: String, password: String, clearOnline: Boolean, show: Boolean) {
        // The request helper runs the call, shows the given loading text when show is true, and
        // posts the success or the error into userInfoResult.
        request({
            apiService.login(username, password, clearOnline)
        }, userInfoResult, show, "登录中...")
    }

    fun oneTapLogin(token: String, opToken: String, operator: String, show: Boolean) {
        request({
            apiService.oneTapLogin(token, opToken, operator)
        }, userInfoResult, show, "载入中...")
    }
}
