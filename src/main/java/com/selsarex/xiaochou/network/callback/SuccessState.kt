/*
 * Mutable holder for a request's success flag, numeric code and message.
 */
package com.selsarex.xiaochou.network.callback

data class SuccessState (var isSuccess: Boolean = false, var code: Int = 0, var msg: String = "")
