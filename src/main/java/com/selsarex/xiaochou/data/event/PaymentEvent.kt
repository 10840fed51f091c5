package com.selsarex.xiaochou.data.event

/**
 * The result of a WeChat payment, posted by WXPayEntryActivity; success only when WeChat answered 0.
 */
class PaymentEvent(val success: Boolean)
