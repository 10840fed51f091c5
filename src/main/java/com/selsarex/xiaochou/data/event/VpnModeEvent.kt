/*
 * Mutable holder for a mode-change success flag and the mode, defaulting to 自动.
 */
package com.selsarex.xiaochou.data.event

class VpnModeEvent {
    var isSuccess = false
    var type = "自动"
}
