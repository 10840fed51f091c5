package com.selsarex.xiaochou.app.weight

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing around list items: leftRight on both sides, topBottom below each item, and above the first one when firstNeedTop. */
class SpaceItemDecoration(private val leftRight: Int, private val topBottom: Int, private val firstNeedTop: Boolean = true) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = leftRight
        outRect.right = leftRight
        outRect.bottom = topBottom
        // Only adapter position 0 gets the top space. A view with no position (-1) gets none.
        outRect.top = if (firstNeedTop && parent.getChildAdapterPosition(view) == 0) topBottom else 0
    }
}
