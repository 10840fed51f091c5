package com.selsarex.xiaochou.data.bean

/** A created payment order: result is the Alipay order string or QR content. */
data class CreateOrderResponse(var orderId: String = "", var result: String = "", var wxpay: WxPayMode? = null)

/** ver is a numeric build code; force "1" means the update is forced. */
data class VersionInfoResponse(
    var ver: String = "0",
    var force: String = "0",
    var download_url: String = "",
    var info: String = "",
    var server_url: String? = null
)

/** img is the Alipay identity-verification URL, certId the id to query it by. */
data class VerifyInfoResponse(var img: String = "", var certId: String = "")

/** A welcome-banner page; drawablePath is a drawable resource id. */
class BannerResponse {
    var title: String = ""
    /**
     * 0 means no drawable, because Android never assigns resource id 0.
     */
    var drawablePath: Int = 0
    val desc: String? = null
}

data class GameListResponse(var gameName: String = "")

/**
 * name is typed Any, so callers must check its type before using it.
 */
data class IspResponse(var id: String = "", var name: Any = "")

class GameResponse

class AccountValidResponse

class CodeResponse

class VpnStatusResponse
