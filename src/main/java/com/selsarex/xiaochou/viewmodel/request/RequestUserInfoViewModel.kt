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
    val deleteAccount = MutableLiveData<ResultState<Boolean>>()
    val logOffAccount = MutableLiveData<ResultState<Boolean>>()

    fun deleteAccount(isShowDialog: Boolean) {
        // Results go to the LiveData of the same name, so observers must tell it apart from this
        // method.
        request({ apiService.deleteAccount() }, deleteAccount, isShowDialog)
    }

    fun logoff(isShowDialog: Boolean) {
        request({ apiService.userLogoff() }, logOffAccount, isShowDialog)
    }

    fun getUserInfo(isShowDialog: Boolean) {
        // The token is read but never used, because the request sends no arguments.
        val userToken = CacheUtil.getUser()?.token
        request({ apiService.getUserInfo() }, userInfoResult, isShowDialog)
    }
}
