/*
 * Opens the drink settings screen through ARouter and checks its eight default reminder slots.
 * Switching a slot off and on removes and re-adds that slot's calendar event. Picking a new time
 * saves it to TimeSlots and moves the event's start.
 */
package com.lorsalin.walk

import android.Manifest
import android.app.TimePickerDialog
import android.os.Looper
import android.provider.CalendarContract
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import app.data.WalkPrefs
import calendar.InMemoryCalendarProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.walk.sprite.space.raid.eject.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DrinkSettingTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = resetProcessState()

    /**
     * Returns the DTSTART of every event whose description matches.
     */
    private fun eventStart(description: String): List<Long> =
        app.contentResolver.query(CalendarContract.Events.CONTENT_URI, null,
            CalendarContract.Events.DESCRIPTION + " = ?", arrayOf(description), null)!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getLong(c.getColumnIndex(CalendarContract.Events.DTSTART)) else null }.toList()
        }

    @Test
    fun slotsSwitchAndMoveTheirReminders() {
        Robolectric.setupContentProvider(InMemoryCalendarProvider::class.java, "com.android.calendar")
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        ARouter.getInstance().build("/walk/drink/setting").navigation()
        // Navigation only records the started intent, so the activity is built from that intent.
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(DrinkSettingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        fun time(i: Int) = row(i).findViewById<TextView>(androidx.lifecycle.extensions.R.id.time)
        fun switcher(i: Int) = row(i).findViewById<ToggleButton>(R.id.switcher)

        assertEquals(listOf("09:00", "10:00", "11:30", "13:30", "15:00", "17:30", "19:00", "20:30"),
            (0..7).map { time(it).text.toString() })
        // All eight slots are on by default.
        assertEquals(List(8) { true }, (0..7).map { switcher(it).isChecked })

        // A click switches slot 2 off and saves it.
        switcher(2).performClick()
        assertFalse(WalkPrefs.isTodayRemindEnabled(2))
        // Setting the checked state in code also runs the listener, adding the slot's event.
        // Clearing it removes the event.
        switcher(2).isChecked = true
        assertEquals(1, eventStart("DrinkRemind2").size)
        switcher(2).isChecked = false
        assertEquals(emptyList<Long>(), eventStart("DrinkRemind2"))
        switcher(2).isChecked = true

        time(2).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            // The picked time is applied only through the positive button.
            updateTime(12, 15)
            getButton(TimePickerDialog.BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("12:15", time(2).text.toString())
        assertEquals("12:15", TimeSlots.getTime(2))
        val start = Calendar.getInstance().apply { timeInMillis = eventStart("DrinkRemind2").single() }
        // The event now starts at 12:15 local time.
        assertEquals(listOf(12, 15), listOf(start[Calendar.HOUR_OF_DAY], start[Calendar.MINUTE]))
        // The back view finishes the activity.
        activity.findViewById<android.view.View>(R.id.back).performClick()
        assertEquals(true, activity.isFinishing)
    }
}
