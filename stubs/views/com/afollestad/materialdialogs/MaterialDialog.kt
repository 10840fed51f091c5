// Stand-in for Material Dialogs 3 (com.afollestad.materialdialogs): a platform Dialog with title, message, custom view and two action buttons.
package com.afollestad.materialdialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

typealias DialogCallback = (MaterialDialog) -> Unit

enum class WhichButton { POSITIVE, NEGATIVE }

class DialogActionButton(context: Context) : TextView(context) {
    fun updateTextColor(color: Int) = setTextColor(color)
}

class MaterialDialog(val windowContext: Context) : Dialog(windowContext) {
    private val dp = windowContext.resources.displayMetrics.density
    private val root = LinearLayout(windowContext).apply { orientation = LinearLayout.VERTICAL }
    private val titleView = text(20f).apply { typeface = Typeface.DEFAULT_BOLD }
    private val messageView = text(16f)
    internal val customFrame = FrameLayout(windowContext)
    internal var customViewOrNull: View? = null
    private val buttons = LinearLayout(windowContext).apply { gravity = Gravity.END }
    internal val actionButtons = WhichButton.values().map { which ->
        DialogActionButton(windowContext).apply {
            visibility = View.GONE
            setPadding((12 * dp).toInt(), (10 * dp).toInt(), (12 * dp).toInt(), (10 * dp).toInt())
            setTextColor(Color.parseColor("#3F51B5"))
            setOnClickListener { callbacks[which]?.invoke(this@MaterialDialog); dismiss() }
        }
    }
    private val callbacks = HashMap<WhichButton, DialogCallback?>()
    private var maxWidthPx = 0
    private var radiusPx = 4 * dp
    private var wrapContent = false

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val pad = (24 * dp).toInt()
        titleView.setPadding(pad, pad, pad, 0)
        messageView.setPadding(pad, (12 * dp).toInt(), pad, 0)
        root.addView(titleView); root.addView(messageView); root.addView(customFrame)
        actionButtons.reversed().forEach { buttons.addView(it) }
        buttons.setPadding(0, (8 * dp).toInt(), (8 * dp).toInt(), (8 * dp).toInt())
        root.addView(buttons, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        setContentView(root)
    }

    private fun text(sp: Float) = TextView(windowContext).apply { textSize = sp; setTextColor(Color.BLACK); visibility = View.GONE }

    fun title(res: Int? = null, text: String? = null): MaterialDialog = apply {
        titleView.text = text ?: res?.let { windowContext.getString(it) }; titleView.visibility = View.VISIBLE
    }

    fun message(res: Int? = null, text: CharSequence? = null): MaterialDialog = apply {
        messageView.text = text ?: res?.let { windowContext.getText(it) }; messageView.visibility = View.VISIBLE
    }

    fun positiveButton(res: Int? = null, text: CharSequence? = null, click: DialogCallback? = null) = button(WhichButton.POSITIVE, res, text, click)

    fun negativeButton(res: Int? = null, text: CharSequence? = null, click: DialogCallback? = null) = button(WhichButton.NEGATIVE, res, text, click)

    private fun button(which: WhichButton, res: Int?, text: CharSequence?, click: DialogCallback?): MaterialDialog = apply {
        actionButtons[which.ordinal].apply { this.text = text ?: res?.let { windowContext.getText(it) }; visibility = View.VISIBLE }
        callbacks[which] = click
    }

    fun cancelable(cancelable: Boolean): MaterialDialog = apply { setCancelable(cancelable) }

    fun cancelOnTouchOutside(cancelable: Boolean): MaterialDialog = apply { setCanceledOnTouchOutside(cancelable) }

    fun maxWidth(res: Int? = null, literal: Int? = null): MaterialDialog = apply {
        maxWidthPx = literal ?: res?.let { windowContext.resources.getDimensionPixelSize(it) } ?: 0
    }

    fun cornerRadius(literalDp: Float? = null, res: Int? = null): MaterialDialog = apply {
        radiusPx = literalDp?.let { it * dp } ?: res?.let { windowContext.resources.getDimension(it) } ?: radiusPx
    }

    /**
     * This stub ignores the flag and returns the dialog unchanged, whereas Material Dialogs'
     * debugMode(true) draws debug bounds over the dialog's views.
     */
    fun debugMode(debugMode: Boolean = true): MaterialDialog = this

    internal fun setCustomView(view: View, noVerticalPadding: Boolean, dialogWrapContent: Boolean) {
        customViewOrNull = view
        wrapContent = dialogWrapContent
        if (!noVerticalPadding) customFrame.setPadding(0, (12 * dp).toInt(), 0, 0)
        customFrame.removeAllViews(); customFrame.addView(view)
    }

    override fun show() {
        window?.setBackgroundDrawable(GradientDrawable().apply { setColor(Color.WHITE); cornerRadius = radiusPx })
        val screen = windowContext.resources.displayMetrics.widthPixels - (32 * dp).toInt()
        val width = if (maxWidthPx > 0) minOf(maxWidthPx, screen) else screen
        window?.setLayout(width, WRAP_CONTENT)
        super.show()
    }
}

fun MaterialDialog.maxWidth(res: Int? = null, literal: Int? = null): MaterialDialog = maxWidth(res, literal)

fun MaterialDialog.cornerRadius(literalDp: Float? = null, res: Int? = null): MaterialDialog = cornerRadius(literalDp, res)
