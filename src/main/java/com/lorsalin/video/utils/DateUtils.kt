/*
 * Calendar helpers that work on epoch milliseconds. isSameDay compares the year and day-of-year
 * fields, so 31 December and the following 1 January count as different days.
 */
package com.lorsalin.video.utils

import java.util.Calendar

object DateUtils {
    /**
     * Same calendar day in the default time zone.
     */
    fun isSameDay(first: Long, second: Long): Boolean {
        val a = Calendar.getInstance().apply { timeInMillis = first }
        val b = Calendar.getInstance().apply { timeInMillis = second }
        return a[Calendar.YEAR] == b[Calendar.YEAR] && a[Calendar.DAY_OF_YEAR] == b[Calendar.DAY_OF_YEAR]
    }
}
