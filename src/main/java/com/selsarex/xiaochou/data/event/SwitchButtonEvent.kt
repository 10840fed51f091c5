package com.selsarex.xiaochou.data.event

/**
 * type stays 0 until set, which matches neither documented value 1 nor 2.
 */
class SwitchButtonEvent {
    var isChecked = false

    /**
     * type = 1 定向免wifi
     * type = 2 屏蔽橙点
     */
    var type = 0
}
