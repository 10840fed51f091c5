/*
 * Order record that can travel in Bundles and Intents. writeToParcel writes its six strings in
 * constructor order, and CREATOR reads them back in the same order, so the two must be changed
 * together.
 */
package com.selsarex.xiaochou.data.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One order. totalCoin is in cents; status "0" unpaid, "1" paid, "2" failed.
 */
data class OrderListResponse(
    var id: String = "",
    var body: String = "",
    var totalCoin: String = "0",
    var status: String = "0",
    var createTime: String = "0",
    var nodeNum: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        for (s in arrayOf(id, body, totalCoin, status, createTime, nodeNum)) parcel.writeString(s)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderListResponse> {
            // readString()!! throws if a null was written; every field written here is a non-null
            // String.
            override fun createFromParcel(parcel: Parcel) = OrderListResponse(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
            )

            override fun newArray(size: Int): Array<OrderListResponse?> = arrayOfNulls(size)
        }
    }
}
