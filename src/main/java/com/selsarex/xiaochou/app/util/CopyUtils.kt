/*
 * Copies text to the system clipboard as a plain-text clip and reports success as a Boolean
 * instead of throwing.
 */
package com.selsarex.xiaochou.app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object CopyUtils {
    fun copyContentToClipboard(content: String?, context: Context?): Boolean {
        try {
            // A null context makes this cast fail; the catch below turns that into a false result.
            val clipboardManager : ClipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE)
                    as ClipboardManager
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Label",content))
            return true
        }catch (e:Exception){
            e.printStackTrace()
        }
        return false
    }
}
