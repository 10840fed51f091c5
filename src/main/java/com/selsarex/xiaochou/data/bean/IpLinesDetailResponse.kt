package com.selsarex.xiaochou.data.bean

/**
 * A server line to connect to; content is the V2Ray outbound config, addressIgnore the masked ip.
 */
data class IpLinesDetailResponse(
    var password: String = "",
    var nodeName: String = "",
    var ip: String = "",
    var port: String = "",
    var content: String = "",
    var connectTime: String = "0",
    var addressIgnore: String = ""
)
