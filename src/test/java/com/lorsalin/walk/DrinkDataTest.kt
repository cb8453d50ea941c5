/*
 * Tests DrinkData's meal statuses at given clock times, their saving within a day and the reset to
 * the raw config on a new day.
 */
package com.lorsalin.walk

import app.data.WalkPrefs
import com.lorsalin.walk.ui.DrinkData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrinkDataTest {
    @After
    fun tearDown() = resetProcessState()

    /** Ticks the clock at hour:minute and returns each meal's status by name. */
    private fun tickAt(hour: Int, minute: Int): Map<String, Int> {
        setLocalTime(hour, minute)
        // Setting timeTick runs load, which recomputes statuses at the faked time.
        DrinkData.timeTick().value = true
        return DrinkData.eatList().value!!.associate { it.name to it.status }
    }

    @Test
    fun mealsFollowTheClockAndAreSavedForToday() {
        assertEquals(mapOf("早餐" to 0, "午餐" to 3, "晚餐" to 3, "夜宵" to 3), tickAt(8, 0))
        val meals = DrinkData.eatList().value!!
        // A status of 2 set by hand is saved and kept through later ticks, because load skips it.
        meals[0].status = 2
        DrinkData.eatList().value = meals
        assertEquals(2, WalkPrefs.getEatConfigList()[0].status)

        assertEquals(mapOf("早餐" to 2, "午餐" to 0, "晚餐" to 3, "夜宵" to 3), tickAt(12, 0))
        assertEquals(mapOf("早餐" to 2, "午餐" to 1, "晚餐" to 3, "夜宵" to 3), tickAt(13, 30))

        // Backdating the save by a day makes load use the raw config, so breakfast loses its 2 and
        // becomes 1 at 13:30.
        WalkPrefs.setLastSaveEatTime(System.currentTimeMillis() - 24 * 3600_000L)
        assertEquals(mapOf("早餐" to 1, "午餐" to 1, "晚餐" to 3, "夜宵" to 3), tickAt(13, 30))
    }

    @Test
    fun aMealIsOpenFromItsStartToItsEndMinute() {
        // Lunch runs from 11:00 to 13:00 inclusive. 10:59 is before it (3), 11:00 and 13:00 are
        // open (0), and 13:01 is past (1).
        assertEquals(3, tickAt(10, 59)["午餐"])
        assertEquals(0, tickAt(11, 0)["午餐"])
        assertEquals(0, tickAt(13, 0)["午餐"])
        assertEquals(1, tickAt(13, 1)["午餐"])
    }
}
