/*
 * Describes an online device session (NAS id, start time, client IP, NAS name) and makes it
 * Parcelable; the Parcel constructor reads the strings in the same order writeToParcel writes
 * them.
 */
package com.selsarex.xiaochou.data.bean

import android.os.Parcel
import android.os.Parcelable

data class OnlineDeviceResponse(
        var nasid:String,
        var acctstarttime:String,
        var clientip:String,
        var nasname:String
) : Parcelable {

    /**
     * Any null string read from the parcel throws at the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    /**
     * Reordering these writes requires reordering the reads above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nasid)
        parcel.writeString(acctstarttime)
        parcel.writeString(clientip)
        parcel.writeString(nasname)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OnlineDeviceResponse> {
        override fun createFromParcel(parcel: Parcel): OnlineDeviceResponse {
            return OnlineDeviceResponse(parcel)
        }

        override fun newArray(size: Int): Array<OnlineDeviceResponse?> {
            return arrayOfNulls(size)
        }
    }
}
