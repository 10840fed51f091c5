package com.selsarex.xiaochou.app.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.selsarex.xiaochou.R

/**
 * Colours are read from resources on every call, and nothing is cached.
 */
object SettingUtil {

    /** The theme colour of dialog buttons. */
    fun getColor(context: Context): Int = ContextCompat.getColor(context, R.color.colorBlue)
}
