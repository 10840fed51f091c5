/*
 * Gson-mapped logout result; absent fields leave success false and status -1.
 */
package com.selsarex.xiaochou.data.bean

import com.google.gson.annotations.SerializedName

data class LogoutEvent(
    @SerializedName("success")
    var success:Boolean = false,
    @SerializedName("status")
    var status:Int = -1
)
