/*
 * Wraps three API calls in a view model, each run through the library request helper: both SMS
 * calls post a SuccessState carrying success or the error code and message to sendSMSData, while
 * getCode hands its result states to imgCode.
 */
package com.selsarex.xiaochou.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.selsarex.xiaochou.data.bean.CodeResponse
import com.selsarex.xiaochou.network.apiService
import com.selsarex.xiaochou.network.callback.SuccessState
import com.selsarex.xiaochou.vpn.util.Utils
import java.security.MessageDigest
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState
import kotlin.text.Charsets

class RequestSendSmsViewModel : BaseViewModel() {

    val sendSMSData = MutableLiveData<SuccessState>()

    /**
     * Sends the code minus its first character, passed through Utils.Encrypt, plus the current
     * epoch milliseconds as a string; an empty code makes substring(1) throw.
     */
    fun sendMessage(mobile: String, scene: String, code: String, uuid: String) {
        request(
            { apiService.sendSMS(mobile, scene, code, uuid,Utils.Encrypt(code.substring(1), "")!!,System.currentTimeMillis().toString()) },
            {
                sendSMSData.value = SuccessState(true)
            },
            {
                sendSMSData.value = SuccessState(false, it.errCode, it.errorMsg)
            }
        )
    }

    /**
     * Sends the MD5 of the mobile's first six characters, e.g. "13800138000" hashes "138001"; a
     * mobile shorter than six characters makes substring throw.
     */
    fun verifyAndSend(mobile: String, scene: String) {
        request(
            { apiService.verifyAndSend(mobile,mobile.substring(0,6).md5(),scene) },
            {
                sendSMSData.value = SuccessState(true)
            },
            {
                sendSMSData.value = SuccessState(false, it.errCode, it.errorMsg)
            }
        )
    }
    val imgCode = MutableLiveData<ResultState<CodeResponse>>()
    fun getCode() {
        request({ apiService.getCode() }, imgCode, false, "获取中...")
    }

    // Lowercase hex MD5 digest of the UTF-8 bytes of this string
    fun String.md5(): String {
        return MessageDigest.getInstance("MD5")
            .digest(this.toByteArray(Charsets.UTF_8))
            .joinToString(separator = "") { b: Byte -> String.format("%02x", b) }
    }
}
