/*
 * Submits a password change and reduces its outcome to a SuccessState flag in modifyPwdData.
 */
package com.selsarex.xiaochou.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.selsarex.xiaochou.network.callback.SuccessState
import com.selsarex.xiaochou.network.apiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.network.AppException

class RequestPasswordViewModel : BaseViewModel() {

    val modifyPwdData = MutableLiveData<SuccessState>()

    fun modifyPwd(username: String, password: String, code: String) {
        request({
            apiService.modifyPassword(username, password, code)
        }, {
            modifyPwdData.value = SuccessState(true)
        }, { it: AppException ->
            modifyPwdData.value = SuccessState(false, msg = it.errorMsg)
        })
    }
}
