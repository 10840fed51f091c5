/*
 * Gson maps success and status here; status stays -1 if absent.
 */
package com.selsarex.xiaochou.data.bean

import com.google.gson.annotations.SerializedName

data class MainEvent(
    @SerializedName("success")
    var success:Boolean = false,
    @SerializedName("status")
    var status:Int = -1
)
