/*
 * Mutable holder pairing a VPN start flag with a status string.
 */
package com.selsarex.xiaochou.data.event

class VpnConnectStatusEvent {
    var vpnStart = false
    var status = ""
}
