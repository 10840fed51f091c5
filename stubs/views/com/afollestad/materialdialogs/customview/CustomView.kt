// Stand-in for Material Dialogs' customview module: the dialog's custom view.
package com.afollestad.materialdialogs.customview

import android.view.LayoutInflater
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Unlike Material Dialogs, this stub ignores scrollable and horizontalPadding.
 */
fun MaterialDialog.customView(
    viewRes: Int? = null, view: View? = null, scrollable: Boolean = false,
    noVerticalPadding: Boolean = false, horizontalPadding: Boolean = false, dialogWrapContent: Boolean = false
): MaterialDialog = apply {
    setCustomView(view ?: LayoutInflater.from(windowContext).inflate(viewRes!!, customFrame, false), noVerticalPadding, dialogWrapContent)
}

fun MaterialDialog.getCustomView(): View = customViewOrNull ?: throw IllegalStateException("You have not setup this dialog as a customView dialog.")

val MaterialDialog.customView: View
    @JvmName("customViewProperty") get() = getCustomView()
