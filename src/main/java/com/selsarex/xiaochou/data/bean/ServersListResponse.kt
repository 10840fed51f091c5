/*
 * Represents an area grouping of servers, with nullable name fields, an optional child list and an
 * optional count, so it can be passed as a Parcel. A nullable list or count is written as an int
 * flag, 0 for null or 1 for present, followed by its data. Children are serialized and rebuilt
 * through ServersSonResponse's own writeToParcel and CREATOR. Reader and writer must keep this
 * layout in the same order.
 */
package com.selsarex.xiaochou.data.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Servers info 实体类
 */
data class ServersListResponse(var area: String? = "",
                               var nodeName: String? = "",
                               var prower: String? = "",
                               var son: ArrayList<ServersSonResponse>? = null,
                               var count: Int? = 0) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(area)
        parcel.writeString(nodeName)
        parcel.writeString(prower)
        // For example, a list of two children writes 1, then 2, then each child's fields in turn,
        // while a null list writes only 0.
        if (son == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(son!!.size)
            son!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // count follows the same scheme: a count of 5 writes 1, 5, and null writes just 0.
        if (count == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(count!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ServersListResponse> {
            override fun createFromParcel(parcel: Parcel): ServersListResponse {
                return ServersListResponse(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else {
                            ArrayList<ServersSonResponse>().apply {
                                // The range 0 until parcel.readInt() reads the size once, before
                                // the loop starts, so the children are read after the size.
                                for (i in 0 until parcel.readInt())
                                    add(ServersSonResponse.CREATOR.createFromParcel(parcel))
                            }
                        },
                        if (parcel.readInt() == 0) null else parcel.readInt())
            }

            override fun newArray(size: Int): Array<ServersListResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
