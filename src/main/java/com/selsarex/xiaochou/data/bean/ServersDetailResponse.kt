/*
 * Represents one server entry that Android can pass between components as a Parcel, and that also
 * implements Serializable. writeToParcel writes ten strings in constructor order, then four ints.
 * CREATOR reads them back in the same order to rebuild the object. The UI-state fields (the two
 * progress flags and delay) travel along with the server data.
 */
package com.selsarex.xiaochou.data.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Servers data 实体类
 */
data class ServersDetailResponse(
        var id: String,
        var name: String,
        var area: String,
        var isp: String,
        var ispName: String,
        var ip: String,
        var port: String,
        var ascsort: String,
        var status: String,
        var newAdd: String = "0",
        var isCollected: Boolean = false,

        var showFavoritesProgress: Boolean = false,
        var showPingProgress: Boolean = false,
        var delay: Int = 0) : Parcelable, Serializable {

    //id & name & area & isp & ispName & ip & port & ascsort & status & newAdd
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the readString and readInt order in createFromParcel exactly.
        // A swap here silently puts values into the wrong fields when the object is read back.
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(area)
        parcel.writeString(isp)
        parcel.writeString(ispName)
        parcel.writeString(ip)
        parcel.writeString(port)
        parcel.writeString(ascsort)
        parcel.writeString(status)
        parcel.writeString(newAdd)
        // Booleans are stored as 1 or 0. The reader tests != 0, so any nonzero int reads back as
        // true.
        parcel.writeInt(if (isCollected) 1 else 0)
        parcel.writeInt(if (showFavoritesProgress) 1 else 0)
        parcel.writeInt(if (showPingProgress) 1 else 0)
        // delay is written last and is consumed by the final readInt in createFromParcel.
        parcel.writeInt(delay)
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ServersDetailResponse> {
            // Each !! expects a non-null string. writeToParcel writes these from non-null String
            // properties, so that holds for parcels it produced.
            override fun createFromParcel(parcel: Parcel): ServersDetailResponse {
                return ServersDetailResponse(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt())
            }

            // newArray returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<ServersDetailResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
