/*
 * Server entry that can be both parcelled and serialized. The parcel holds the three strings, then
 * the four flags as one boolean array, then delay. CREATOR reads them back in exactly that order.
 */
package com.selsarex.xiaochou.data.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * One server of an area. delay: -1 not pinged, 0 under maintenance. The flags are screen state.
 */
data class ServersSonResponse(
    var nodeName: String = "",
    var count: String = "0",
    var newAdd: String = "0",
    var isCollected: Boolean = false,
    var showFavoritesProgress: Boolean = false,
    var showPingProgress: Boolean = false,
    var delay: Int = -1,
    var isChecked: Boolean = false
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nodeName)
        parcel.writeString(count)
        parcel.writeString(newAdd)
        // The array order (collected, favourites progress, ping progress, checked) must match the
        // indices read back in createFromParcel.
        parcel.writeBooleanArray(booleanArrayOf(isCollected, showFavoritesProgress, showPingProgress, isChecked))
        parcel.writeInt(delay)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ServersSonResponse> {
            override fun createFromParcel(parcel: Parcel): ServersSonResponse {
                val response = ServersSonResponse(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
                // readBooleanArray needs an array of the written length, 4 here, or it throws.
                val flags = BooleanArray(4).also { parcel.readBooleanArray(it) }
                response.isCollected = flags[0]
                response.showFavoritesProgress = flags[1]
                response.showPingProgress = flags[2]
                response.isChecked = flags[3]
                // delay is read last because it was written last, after the flags.
                response.delay = parcel.readInt()
                return response
            }

            override fun newArray(size: Int): Array<ServersSonResponse?> = arrayOfNulls(size)
        }
    }
}
