// Stand-in for JetpackMvvm's log switch and String.toHtml.
package me.hgj.jetpackmvvm.ext.util

import android.text.Html
import android.text.Spanned

internal var logEnabled = true

fun setJetpackMvvmLog(enable: Boolean) {
    logEnabled = enable
}

fun String.toHtml(flag: Int = Html.FROM_HTML_MODE_LEGACY): Spanned = Html.fromHtml(this, flag)
