/*
 * Renders text as a QR code bitmap with ZXing by sampling the encoded BitMatrix pixel by pixel
 * into a black-and-white ARGB_8888 bitmap of the requested size.
 */
package com.selsarex.xiaochou.app.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

object QRcodeUtils {

    /** A black-on-white QR code of content, or null when content is empty or cannot be encoded. */
    fun createQRImage(content: String?, width: Int, height: Int): Bitmap? {
        if (content.isNullOrEmpty()) return null
        return try {
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height,
                mapOf(EncodeHintType.CHARACTER_SET to "utf-8", EncodeHintType.MARGIN to 1))
            // Pixel index i maps to column i % width and row i / width; for width 200, index 401
            // is column 1, row 2.
            val pixels = IntArray(width * height) { if (matrix[it % width, it / width]) Color.BLACK else Color.WHITE }
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        } catch (e: Exception) {
            null
        }
    }
}
