// Stand-in for JetpackMvvm's view helpers: a click listener that drops repeats within the interval, and visible().
package me.hgj.jetpackmvvm.ext.view

import android.view.View

private var lastClickTime = 0L

fun View.clickNoRepeat(interval: Long = 500, action: (view: View) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (lastClickTime != 0L && now - lastClickTime < interval) return@setOnClickListener
        lastClickTime = now
        action(it)
    }
}

fun View.visible() {
    visibility = View.VISIBLE
}
