/*
 * Moves one Long, endTime, through a Parcel; it defaults to 0L when no value is given.
 */
package com.selsarex.xiaochou.data.bean

import android.os.Parcel
import android.os.Parcelable

data class CalculateMoneyrResponse(
    var endTime:Long = 0L
) : Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(endTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CalculateMoneyrResponse> {
        override fun createFromParcel(parcel: Parcel): CalculateMoneyrResponse {
            // Reads the single long that writeToParcel wrote, so the two stay in step.
            return CalculateMoneyrResponse(
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<CalculateMoneyrResponse?> {
            return arrayOfNulls(size)
        }
    }


}
