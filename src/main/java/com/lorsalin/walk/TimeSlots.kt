/*
 * Maps reminder slots to times, preferring today's stored time over a built-in default.
 */
package com.lorsalin.walk

import app.data.WalkPrefs

object TimeSlots {
    private val timeSlots = mapOf(
        0 to "09:00",
        1 to "10:00",
        2 to "11:30",
        3 to "13:30",
        4 to "15:00",
        5 to "17:30",
        6 to "19:00",
        7 to "20:30"
    )

    fun getTime(slot: Int): String {
        var time = WalkPrefs.getTodayRemindTime(slot)
        if (time.isEmpty()) {
            // A slot outside 0 to 7 with nothing stored throws NullPointerException here.
            time = timeSlots[slot]!!
        }

        return time
    }
}
