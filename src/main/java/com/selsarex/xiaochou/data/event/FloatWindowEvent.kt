/*
 * Pairs a floating-window action with an optional node name and IP address.
 */
package com.selsarex.xiaochou.data.event

/**
 * 悬浮窗事件
 */
data class FloatWindowEvent(
    val action: Action,
    val nodeName: String? = null,
    val ipAddress: String? = null
) {
    enum class Action {
        SHOW,
        HIDE,
        UPDATE
    }
}
