/*
 * Reserves one pixel under each item and paints a one-pixel-tall rectangle there. The rectangle
 * runs from the list's left padding plus the margin to its right padding minus the margin.
 */
package com.selsarex.xiaochou.app.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A one-pixel divider below each item of a vertical list, inset by the margin (dp) at both ends. */
class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private val paint = Paint()
    private var margin = 0

    fun setColor(color: Int) {
        paint.color = color
    }

    fun setMargin(dp: Int) {
        // Converts dp to pixels with the display density and truncates; 16 dp at density 2.75
        // gives 44.
        margin = (dp * context.resources.displayMetrics.density).toInt()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, 1)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The divider starts at the child's bottom edge, inside the offset that getItemOffsets
            // reserved.
            val top = child.bottom.toFloat()
            canvas.drawRect((parent.paddingLeft + margin).toFloat(), top, (parent.width - parent.paddingRight - margin).toFloat(), top + 1, paint)
        }
    }
}
