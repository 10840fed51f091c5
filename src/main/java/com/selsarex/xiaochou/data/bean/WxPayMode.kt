/*
 * Carries seven payment strings between Android components as a Parcelable; writeToParcel writes
 * them in constructor order and CREATOR reads them back in that order, so both must change
 * together.
 */
package com.selsarex.xiaochou.data.bean

import android.os.Parcel
import android.os.Parcelable

/** Data class for passing payment information  */
data class WxPayMode(
        var appId: String,
        var partnerId: String,
        var prepayId: String,
        var packageValue: String,
        var nonceStr: String,
        var timeStamp: String,
        var sign: String
) : Parcelable {
    /**
     * Zero, since no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.appId)
        out.writeString(this.partnerId)
        out.writeString(this.prepayId)
        out.writeString(this.packageValue)
        out.writeString(this.nonceStr)
        out.writeString(this.timeStamp)
        out.writeString(this.sign)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WxPayMode> = object : Parcelable.Creator<WxPayMode> {

            // Each !! makes a null string in any slot throw NullPointerException instead of
            // building the object.
            override fun createFromParcel(parcel: Parcel): WxPayMode = WxPayMode(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )

            override fun newArray(size: Int): Array<WxPayMode?> = arrayOfNulls(size)
        }
    }
}
