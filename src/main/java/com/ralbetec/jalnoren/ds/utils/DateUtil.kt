/*
 * Formats epoch-millisecond timestamps as date-time strings to the millisecond through one shared
 * formatter.
 */
package com.ralbetec.jalnoren.ds.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA)

    fun formatTime(time: Long): String {
        val format = sdf.format(Date(time))
        return format
    }
}
