/*
 * Packs apikey and secretkey into a Parcel and rebuilds the object from them in the same order.
 */
package com.selsarex.xiaochou.data.bean

import android.os.Parcel
import android.os.Parcelable

data class ChannelInfoResponse(
    var apikey: String,
    var secretkey: String
) : Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(apikey)
        parcel.writeString(secretkey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChannelInfoResponse> {
        override fun createFromParcel(parcel: Parcel): ChannelInfoResponse {
            // Reads apikey first and secretkey second, matching writeToParcel; each !! throws if a
            // slot holds null, and swapping the reads would silently swap the two values.
            return ChannelInfoResponse(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ChannelInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
