package com.selsarex.xiaochou.data.bean

/**
 * The signed-in member. Numeric fields default to "0" because screens parse them even when logged out.
 */
data class UserInfo(
    var id: String = "",
    var token: String = "",
    var mobile: String = "",
    var code: String? = null,
    var endTime: String = "0",
    var online: String = "0",
    var coin: String = "0",
    var isExpired: String = "0",
    var moneygroupid: String = "1",
    var status: String = "0",
    var certStatus: String = "0",
    var certName: String? = null,
    var sfz: String? = null,
    var countrycode: String = "",
    var inviteUrl: String = ""
)
