package com.selsarex.xiaochou.app.util

import java.text.SimpleDateFormat
import java.util.Locale

/** Times are Unix seconds, as the server sends them. */
object DatetimeUtil {

    /**
     * Seconds become ms here, so time 1 formats as 1000 ms after the epoch. A null time gives an
     * empty string.
     */
    fun formatDate(time: Long?, pattern: String): String =
        if (time == null) "" else SimpleDateFormat(pattern, Locale.getDefault()).format(time * 1000)

    /** "yyyy-MM-dd HH:mm:ss" to milliseconds, null when it does not parse. */
    fun dateToStamp(date: String?): String? = try {
        // Returns milliseconds, not the seconds that formatDate expects.
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date!!)!!.time.toString()
    } catch (e: Exception) {
        null
    }

    /** endTime (seconds), or now when it is null, plus hours, as "yyyy-MM-dd HH:mm". */
    fun addCurrentTime(hours: Int, endTime: String? = null): String =
        formatDate((endTime?.toLong() ?: (System.currentTimeMillis() / 1000)) + hours * 3600L, "yyyy-MM-dd HH:mm")
}
