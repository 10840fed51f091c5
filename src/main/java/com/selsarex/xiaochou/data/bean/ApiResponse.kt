package com.selsarex.xiaochou.data.bean

import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * The server's reply envelope: code 0 means success, otherwise msg says what went wrong.
 */
data class ApiResponse<T>(val code: Int, val msg: String, val data: T) : BaseResponse<T>() {
    /**
     * Only code 0 is success, and any other code, negative ones too, is a failure.
     */
    override fun isSucces() = code == 0
    override fun getResponseData() = data
    override fun getResponseCode() = code
    override fun getResponseMsg() = msg
}
