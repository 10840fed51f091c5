/*
 * Sets the selected server's result label from the fragment's delay, first its text and then a
 * colour chosen by threshold.
 */
package com.selsarex.xiaochou.ui.fragment.main

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selsarex.xiaochou.R
import me.hgj.jetpackmvvm.base.appContext

/**
 * Reads delay and the view from the fragment given at construction; the view must exist, because
 * view!! throws when it is null.
 */
internal class HomeFragmentPingLabelUpdater(private val fragment: HomeFragment) : (HomeFragment) -> Unit {
    override fun invoke(it: HomeFragment) {
        // A delay equal to unreachable gets the fixed label instead of a number followed by the
        // suffix.
        if (fragment.delay == fragment.unreachable) {
            fragment.view!!.findViewById<TextView>(R.id.textSelectedServerBriefResult).text = "满载"
        } else {
            fragment.view!!.findViewById<TextView>(R.id.textSelectedServerBriefResult).text = "${fragment.delay}毫秒"
        }
        // The colour uses the raw delay even when it equals unreachable: for example, 150 is
        // green, 350 is orange, and 500 or more is red.
        if (fragment.delay < 200) {
            fragment.view!!.findViewById<TextView>(R.id.textSelectedServerBriefResult)
                .setTextColor(ContextCompat.getColor(appContext, R.color.colorGreen))
        } else if (fragment.delay < 500) {
            fragment.view!!.findViewById<TextView>(R.id.textSelectedServerBriefResult)
                .setTextColor(ContextCompat.getColor(appContext, R.color.colorOrange))
        } else {
            fragment.view!!.findViewById<TextView>(R.id.textSelectedServerBriefResult)
                .setTextColor(ContextCompat.getColor(appContext, R.color.colorRedPrompt))
        }
    }
}
