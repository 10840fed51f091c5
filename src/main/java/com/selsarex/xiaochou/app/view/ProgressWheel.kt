/*
 * Draws a quarter arc that advances 6 degrees per frame and requests the next frame only while the
 * view is visible, so it keeps spinning on its own.
 */
package com.selsarex.xiaochou.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** The connect spinner: an arc turning round the button while the view is shown. */
class ProgressWheel(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * resources.displayMetrics.density
        color = Color.WHITE
    }
    private val rect = RectF()
    private var angle = 0f

    override fun onDraw(canvas: Canvas) {
        val half = paint.strokeWidth / 2
        // Inset by half the stroke width so the stroke is not clipped at the view's edges.
        rect.set(half, half, width - half, height - half)
        canvas.drawArc(rect, angle, 90f, false, paint)
        // The modulo keeps the angle between 0 and 354.
        angle = (angle + 6) % 360
        if (visibility == VISIBLE) postInvalidateOnAnimation()
    }
}
