/*
 * Carries a flat set of configuration values, eighteen strings and one Int, and lets them pass
 * between Android components through a Parcel. writeToParcel and CREATOR.createFromParcel work by
 * position only, so both must list the nineteen values in the same order, with the Int in eleventh
 * place. Adding, removing or reordering a property means changing both methods together.
 */
package com.selsarex.xiaochou.data.bean

import android.os.Parcel
import android.os.Parcelable

data class BaseInfoResponse(
    var softname: String,
    var services_clause: String,
    var privacy_clause: String,
    var promotion: String,
    var aboutus: String,
    var help: String,
    var sharetxt: String,
    var shareremark: String,
    var reg_give_min: String,
    var tuiguang_give_min: String,
    var reg_maxonline: Int,
    var des_key: String,
    var img_verify_code: String,
    var copyright: String,
    var client_conf: String,
    var client_conf2: String,
    var purchase: String,
    var qrUrl: String = "https://cdn.example/config/47b5e5130c09209b3f9a195d7c2c1efd.png",
    var title: String = "用微信扫码联系客服"
) : Parcelable{
    /**
     * Writes each property in constructor order; reg_maxonline goes through writeInt, so a reader
     * expecting a string in that slot would shift every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(softname)
        parcel.writeString(services_clause)
        parcel.writeString(privacy_clause)
        parcel.writeString(promotion)
        parcel.writeString(aboutus)
        parcel.writeString(help)
        parcel.writeString(sharetxt)
        parcel.writeString(shareremark)
        parcel.writeString(reg_give_min)
        parcel.writeString(tuiguang_give_min)
        parcel.writeInt(reg_maxonline)
        parcel.writeString(des_key)
        parcel.writeString(img_verify_code)
        parcel.writeString(copyright)
        parcel.writeString(client_conf)
        parcel.writeString(client_conf2)
        parcel.writeString(purchase)
        // qrUrl and title are written even when left at their defaults, so the reader always finds
        // nineteen values.
        parcel.writeString(qrUrl)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseInfoResponse> {
        override fun createFromParcel(parcel: Parcel): BaseInfoResponse {
            // Reads values back in the order writeToParcel wrote them, so parcelled qrUrl and
            // title replace the defaults; each !! throws NullPointerException if a string slot
            // holds null.
            return BaseInfoResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!

            )
        }

        /**
         * Returns an array of the requested size whose entries all start as null.
         */
        override fun newArray(size: Int): Array<BaseInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
