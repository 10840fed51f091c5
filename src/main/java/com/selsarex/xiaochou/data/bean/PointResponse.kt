/*
 * Carries seven string fields inside an Android Parcelable. writeToParcel writes them in
 * declaration order, and the Parcel constructor reads them back in exactly that order, so any
 * added or reordered field must change in both places. CREATOR is what the platform calls to
 * rebuild instances and arrays.
 */
package com.selsarex.xiaochou.data.bean

import android.os.Parcel
import android.os.Parcelable

data class PointResponse(
        var id: String,
        var name: String,
        var ip: String,
        var area: String,
        var status: String,
        var remark: String,
        var port: String
) : Parcelable {
    /**
     * Each !! throws NullPointerException if the parcel holds a null string at that position.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(ip)
        parcel.writeString(area)
        parcel.writeString(status)
        parcel.writeString(remark)
        parcel.writeString(port)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PointResponse> {
        override fun createFromParcel(parcel: Parcel): PointResponse {
            return PointResponse(parcel)
        }

        override fun newArray(size: Int): Array<PointResponse?> {
            return arrayOfNulls(size)
        }
    }
}
