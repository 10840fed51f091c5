package com.selsarex.xiaochou.app.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView

/** A one-line TextView that always counts as focused, so its text keeps scrolling as a marquee. */
class FocusTextView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    init {
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // A limit of -1 repeats the marquee forever.
        marqueeRepeatLimit = -1
    }

    /**
     * The marquee only runs on a focused view, so this keeps it moving.
     */
    override fun isFocused(): Boolean = true
}
