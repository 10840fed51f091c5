/*
 * Holds three order strings plus an optional nested WxPayMode as one Parcelable. writeToParcel
 * emits the strings, then a 0/1 presence flag, then the nested object's own data. The Parcel
 * constructor mirrors that sequence exactly and hands the nested part to WxPayMode.CREATOR, so the
 * flag and the nested read must stay in step.
 */
package com.selsarex.xiaochou.data.bean

import android.os.Parcel
import android.os.Parcelable

data class QueryOrderResponse(
    var orderno: String = "",
    var createtime: String = "",
    var alipay: String = "",
    var wxpay: WxPayMode? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        // a leading 0/1 flag marks whether wxpay was written
        if (parcel.readInt() == 0) null else WxPayMode.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderno)
        parcel.writeString(createtime)
        parcel.writeString(alipay)
        // Copied into a local so the null check smart-casts, since the property itself is a
        // mutable var.
        val wxpay = this.wxpay
        if (wxpay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            wxpay.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QueryOrderResponse> {
        override fun createFromParcel(parcel: Parcel): QueryOrderResponse {
            return QueryOrderResponse(parcel)
        }

        override fun newArray(size: Int): Array<QueryOrderResponse?> {
            return arrayOfNulls(size)
        }
    }
}
