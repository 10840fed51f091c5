/*
 * Parcelable pair of string fields, count and give_min, written and read back in that order. A new
 * field must go at the same position in both writeToParcel and the Parcel constructor.
 */
package com.selsarex.xiaochou.data.bean

import android.os.Parcel
import android.os.Parcelable

data class RecommendResponse(
    var count: String,
    var give_min: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(count)
        parcel.writeString(give_min)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendResponse> {
        override fun createFromParcel(parcel: Parcel): RecommendResponse {
            return RecommendResponse(parcel)
        }

        override fun newArray(size: Int): Array<RecommendResponse?> {
            return arrayOfNulls(size)
        }
    }
}
