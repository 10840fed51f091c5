/*
 * A horizontal ProgressBar that draws its progress number, centred, on top of the bar after the
 * normal drawing.
 */
package com.selsarex.xiaochou.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ProgressBar

/** A horizontal progress bar (0-100) with its percentage written over it. */
class NumberProgressBar(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
        color = Color.BLACK
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Ascent is negative, so (height - ascent - descent) / 2 places the baseline where the
        // middle of the text sits on the view's vertical centre.
        canvas.drawText("$progress%", width / 2f, (height - paint.ascent() - paint.descent()) / 2, paint)
    }
}
