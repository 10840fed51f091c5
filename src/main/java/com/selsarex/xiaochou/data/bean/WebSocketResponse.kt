/*
 * Holds a WebSocket reply's session, action and message, which Gson maps by @SerializedName; each
 * defaults to an empty string.
 */
package com.selsarex.xiaochou.data.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class WebSocketResponse(

        @SerializedName("session")
        // 请求会话index
        var session: String = "",

        @SerializedName("action")
        var action: String = "",

        @SerializedName("message")
        var message: String = ""
) : Serializable
