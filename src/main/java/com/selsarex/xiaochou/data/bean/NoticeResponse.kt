/*
 * Carries a notice's five string fields and lets Android pass it through a Parcel; writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.selsarex.xiaochou.data.bean

import android.os.Parcel
import android.os.Parcelable

data class NoticeResponse(
    var id:String = "",
    var title:String = "",
    var createtime:String = "",
    var content:String = "",
    var status:String = ""
) : Parcelable {
    /**
     * Reads fields in write order; a null string read here throws at the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(createtime)
        parcel.writeString(content)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the CREATOR name to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<NoticeResponse> {
        override fun createFromParcel(parcel: Parcel): NoticeResponse {
            return NoticeResponse(parcel)
        }

        override fun newArray(size: Int): Array<NoticeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
