/*
 * Robolectric tests for the drink screen, hosted at route "/walk/drink". They cover the cup
 * counter with its five-minute gap, eight-cup limit and daily reset, and the meal list's order.
 * They also cover calendar reminders written to an in-memory provider: both permissions are
 * needed, events go only into the app's own calendar, and showing the screen again adds no
 * duplicates.
 */
package com.lorsalin.walk

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import app.data.CalendarHelper
import app.data.WalkPrefs
import app.walk.databinding.FragmentDrinkBinding
import calendar.InMemoryCalendarProvider
import com.lorsalin.walk.ui.DrinkData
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DrinkFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val now = System.currentTimeMillis()

    @After
    fun tearDown() = resetProcessState()

    private fun show(): FragmentDrinkBinding {
        // Hosts the fragment by route and idles the main looper so work the fragment posted has
        // run before the checks.
        val binding = FragmentDrinkBinding.bind(hostFragment("/walk/drink").second.requireView())
        shadowOf(Looper.getMainLooper()).idle()
        return binding
    }

    private fun logCups(count: Int, lastAgo: Long) {
        WalkPrefs.setTodayDrinkCount(count)
        // The last cup is lastAgo before now and earlier cups are 10 minutes apart. For 3 cups and
        // 600_000, cups 1 to 3 fall 30, 20 and 10 minutes ago.
        for (i in 1..count) WalkPrefs.setTodayDrinkTime(i, now - lastAgo - (count - i) * 600_000L)
    }

    /**
     * Returns one column from every row at uri, as strings.
     */
    private fun rows(uri: Uri, column: String): List<String> =
        app.contentResolver.query(uri, null, null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndex(column)) else null }.toList()
        }

    @Test
    fun drinkScreenRecordsCupsListsMealsAndSchedulesReminders() {
        setLocalTime(12, 0)
        // Registering under the calendar authority sends CalendarHelper's writes to the in-memory
        // provider.
        Robolectric.setupContentProvider(InMemoryCalendarProvider::class.java, "com.android.calendar")
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // With slot 5 off, reminders are expected for slots 0 to 7 except 5.
        WalkPrefs.setTodayRemindEnabled(5, false)
        logCups(3, 600_000L)
        val binding = show()

        assertEquals("3/8", binding.countText.text.toString())
        // The button names the next cup, 4.
        assertEquals(app.getString(R.string.wk_drink_btn_tip, 4), binding.drinkButton.text.toString())
        // The third cup's row shows that cup's time in DrinkData's "HH:mm" format.
        val cupTime = binding.cupList.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.num)
        assertEquals(DrinkData.dateFormat().format(Date(WalkPrefs.getTodayDrinkTime(3))), cupTime.text.toString())
        binding.drinkButton.performClick()
        assertEquals("4/8", binding.countText.text.toString())

        // At 12:00 lunch is open and listed first. After eating it, the list returns to meal order
        // with lunch at status 2.
        assertEquals(listOf("午餐", "早餐", "晚餐", "夜宵"), DrinkData.eatList().value!!.map { it.name })
        binding.eatList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.button).performClick()
        assertEquals(listOf("早餐", "午餐", "晚餐", "夜宵"), DrinkData.eatList().value!!.map { it.name })
        assertEquals(2, DrinkData.eatList().value!![1].status)

        val descriptions = (0..7).filter { it != 5 }.map { "DrinkRemind$it" }
        assertEquals(descriptions, rows(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.DESCRIPTION))
        assertEquals(app.getString(R.string.wk_remind_title, app.getString(R.string.app_name)),
            rows(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.TITLE).first())
        // Each reminder repeats daily for 30 days.
        assertEquals("FREQ=DAILY;COUNT=30", rows(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.RRULE).first())
        // Showing the screen again must not add events: the descriptions match, there are 7
        // reminders and one calendar.
        show()
        assertEquals(descriptions, rows(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.DESCRIPTION).sorted())
        assertEquals(7, rows(CalendarContract.Reminders.CONTENT_URI, CalendarContract.Reminders.EVENT_ID).size)
        assertEquals(1, rows(CalendarContract.Calendars.CONTENT_URI, CalendarContract.Calendars.NAME).size)

        // The remind button opens DrinkSettingActivity.
        binding.remindButton.performClick()
        assertEquals(DrinkSettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    @Config(qualifiers = "w360dp-h540dp-xxhdpi")
    fun everyMealRowIsLaidOutWhateverTheScreenHeight() {
        setLocalTime(12, 30)
        val binding = show()
        assertEquals(DrinkData.eatList().value!!.map { it.name },
            (0 until binding.eatList.childCount).map { binding.eatList.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() })
    }

    @Test
    fun drinksWaitFiveMinutesStopAtEightAndResetOnANewDay() {
        setLocalTime(12, 0)
        // The last cup was 4 minutes ago, so the click only toasts and the count stays 3/8.
        logCups(3, 240_000L)
        val binding = show()
        binding.drinkButton.performClick()
        assertEquals(app.getString(R.string.wk_drink_too_closely), ShadowToast.getLatestToast().view!!
            .findViewById<TextView>(R.id.toast_content).text.toString())
        assertEquals("3/8", binding.countText.text.toString())

        // With HostBridge.answer false, a click made after the five-minute gap still leaves the
        // count at 3.
        HostBridge.answer = false
        WalkPrefs.setTodayDrinkTime(3, now - 600_000L)
        binding.drinkButton.performClick()
        assertEquals(3, WalkPrefs.getTodayDrinkCount())

        // With 8 cups logged, the button is disabled and shows the already-drunk text.
        logCups(8, 600_000L)
        val full = show()
        assertFalse(full.drinkButton.isEnabled)
        assertEquals(app.getString(R.string.wk_drink_already), full.drinkButton.text.toString())

        WalkPrefs.setTodayDrinkTime(8, now - 24 * 3600_000L)
        // A time tick after the last cup moved to yesterday resets the counter to 0/8.
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0/8", full.countText.text.toString())
    }

    @Test
    fun calendarRemindersNeedBothPermissionsAndAMatchingDescription() {
        Robolectric.setupContentProvider(InMemoryCalendarProvider::class.java, "com.android.calendar")
        // READ alone is not enough, so nothing is written.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR)
        CalendarHelper.addDrinkReminder(app, "t", "DrinkRemind1", now)
        assertEquals(emptyList<String>(), rows(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.DESCRIPTION))

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR)
        // A personal account's calendar, which reminders must not be written into.
        val personal = app.contentResolver.insert(CalendarContract.Calendars.CONTENT_URI, ContentValues().apply {
            put(CalendarContract.Calendars.ACCOUNT_NAME, "me@example.com")
            put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.google")
        })!!.lastPathSegment
        CalendarHelper.addDrinkReminder(app, "t", "DrinkRemind1", now)
        CalendarHelper.addDrinkReminder(app, "t", "DrinkRemind2", now)
        // An empty or unmatched description deletes nothing.
        CalendarHelper.deleteEventByDescription(app, "")
        CalendarHelper.deleteEventByDescription(app, "DrinkRemind3")
        assertEquals(listOf("DrinkRemind1", "DrinkRemind2"), rows(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.DESCRIPTION))
        // The personal calendar plus the one the helper created.
        assertEquals(2, rows(CalendarContract.Calendars.CONTENT_URI, CalendarContract.Calendars.ACCOUNT_NAME).size)
        assertFalse(personal in rows(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.CALENDAR_ID))
        CalendarHelper.deleteEventByDescription(app, "DrinkRemind1")
        assertEquals(listOf("DrinkRemind2"), rows(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.DESCRIPTION))
        // The remaining event ends one hour after its start, now + 3_600_000.
        assertEquals(listOf((now + 3600_000L).toString()), rows(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.DTEND))
    }
}
