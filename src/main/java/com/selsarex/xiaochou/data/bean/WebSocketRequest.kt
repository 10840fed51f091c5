/*
 * Carries a WebSocket request's module, session, token, ip, sid and dv; Gson maps each to its
 * @SerializedName key, and every field defaults to an empty string, so none needs to be passed.
 */
package com.selsarex.xiaochou.data.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class WebSocketRequest(

        @SerializedName("module")
        // 请求模块
        var module: String = "",

        @SerializedName("session")
        // 请求会话index
        var session: String = "",

        @SerializedName("token")
        // token验证
        var token: String = "",
        @SerializedName("ip")
        // ip验证
        var ip: String = "",
        @SerializedName("sid")
        // sid验证
        var sid: String = "",
        @SerializedName("dv")
        var dv: String = ""
) : Serializable
