package com.selsarex.xiaochou.vpn.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object Utils {
    /** AES/ECB/PKCS5 of the text under the key's UTF-8 bytes (zero-padded to 16), as Base64; null on failure. */
    fun Encrypt(text: String, key: String): String? = try {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        // The key bytes are cut or zero-padded to 16, so AES-128 is used; a 20-byte key uses its
        // first 16.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray().copyOf(16), "AES"))
        Base64.encodeToString(cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    } catch (e: Exception) {
        null
    }
}
