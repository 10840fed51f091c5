/*
 * A ViewPager whose height wraps its tallest child, capped at the height the parent offers, and
 * whose swiping can be turned off with setNoScroll.
 */
package com.selsarex.xiaochou.app.weight

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.viewpager.widget.ViewPager

/**
 * 自适应内容的ViewPager
 */
class ContentViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private var noScroll = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0


        forEachChild {  child ->
            child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val h = child.measuredHeight
            if (h > height) height = h
        }
        val specHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        // Caps at the offered size, so a tallest child of 800 with a spec size of 600 gives 600,
        // and a spec size of 0 gives 0.
        if (height > specHeight) height = specHeight
        // A height of 0, from no children or a spec size of 0, passes the incoming spec on
        // unchanged.
        super.onMeasure(widthMeasureSpec, if (height != 0) View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY) else heightMeasureSpec)
    }

    private fun forEachChild(each: (View) -> Unit) {
        var i = 0
        val N = childCount
        while (i < N) {
            each(getChildAt(i))
            i++
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // While noScroll is set, both touch methods return false, so drags never page.
        return if (noScroll) false else super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (noScroll) false else super.onInterceptTouchEvent(ev)
    }

    fun setNoScroll(noScroll: Boolean) {
        this.noScroll = noScroll
    }
}
