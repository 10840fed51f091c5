/*
 * Mutable holder for setting flags and values; each field starts with a default, so a new instance
 * reports autoReconnecting true and vpnMode 自动.
 */
package com.selsarex.xiaochou.data.event

class BaseSettingEvent {
    /**
     * 定向免Wi‑Fi
     */
    var isOpenSpecifyApp = false

    /**
     * 屏蔽橙点
     */
    var hideBadge = false

    //弹窗权限
    var isAllowDialog = false

    //修改vpn状态
    var isBtnStatusChanged = false

    /**
     * 切换为国内线路
     */
    var backToCN = false

    var destination = ""

    /**
     * 锁定网络状态
     */
    var networkLocked = false

    //自动重连
    var autoReconnecting = true

    //VPN模式
    var vpnMode = "自动"
}
