/*
 * Wraps one page of orders (total, page size, list) for Parcel transfer; the list is written as a
 * count followed by each item through OrderListResponse's own parcel methods, so both sides must
 * agree on that layout.
 */
package com.selsarex.xiaochou.data.bean

import android.os.Parcel
import android.os.Parcelable

data class OrderBaseResponse(
        var total:String,
        var page_count:String = "10",
        var list:ArrayList<OrderListResponse>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        arrayListOf<OrderListResponse>().apply {
            // element count is written before the items
            val elementNum = parcel.readInt()
            // A count of zero yields an empty list; each item must consume exactly its own fields.
            for (i in 0 until elementNum){
                add(OrderListResponse.CREATOR.createFromParcel(parcel))
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(total)
        parcel.writeString(page_count)
        // The size goes first so the reading constructor knows how many items follow.
        parcel.writeInt(list.size)
        for (each in list){
            each.writeToParcel(parcel,flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderBaseResponse> {
        override fun createFromParcel(parcel: Parcel): OrderBaseResponse {
            return OrderBaseResponse(parcel)
        }

        override fun newArray(size: Int): Array<OrderBaseResponse?> {
            return arrayOfNulls(size)
        }
    }
}
