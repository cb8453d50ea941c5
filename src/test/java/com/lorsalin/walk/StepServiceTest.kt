/*
 * Runs the step service with a step-counter sensor from startStepService and records each listener
 * callback in heard, as the step number or "reset", so the asserts can check the exact sequence.
 * The sensor sends a running total, and the service turns it into today's count. Moving the stored
 * last-callback time back a day makes the next reading or query fall on a new day.
 */
package com.lorsalin.walk

import android.app.Service
import app.data.WalkPrefs
import com.lorsalin.walk.core.StepCallbacks
import com.lorsalin.walk.core.TodayStepService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StepServiceTest {
    private val heard = mutableListOf<String>()
    private val listener = object : StepCallbacks.StepListener() {
        override fun onStepChanged(steps: Int) {
            heard.add(steps.toString())
        }

        override fun onReset() {
            heard.add("reset")
        }
    }

    @After
    fun tearDown() = resetProcessState()

    private fun yesterday() = WalkPrefs.setLastStepCallbackTime(System.currentTimeMillis() - 24 * 3600_000L)

    @Test
    fun countsTodaysStepsThroughRebootAndNewDay() {
        setLocalTime(12, 0)
        val (service, sendSteps) = startStepService()
        service.registerListener(listener)

        // The first total, 5000, becomes the day's base and is reported as a reset and 0; 5120 and
        // 5350 then give 120 and 350.
        listOf(5000f, 5120f, 5350f).forEach(sendSteps)
        // A listener hears today's count as it registers.
        assertEquals(listOf("0", "reset", "0", "120", "350"), heard)
        // The sensor restarts at 0 after a reboot: today goes on from 350.
        sendSteps(30f)
        assertEquals("380", heard.last())
        assertEquals(380, service.getStepCount())

        yesterday()
        heard.clear()
        service.unregisterListener(listener)
        // On the new day 100 is the base, so 150 makes today's count 50 while no listener is
        // registered.
        sendSteps(100f)
        sendSteps(150f)
        // A new day's reset that no listener heard goes, once, to the next one that registers.
        service.registerListener(listener)
        service.registerListener(listener)
        assertEquals(listOf("reset", "50", "50"), heard)
        assertEquals(50, service.getStepCount())

        service.unregisterListener(listener)
        sendSteps(160f)
        // After unregistering, the 160 reading reaches no listener, so the last heard value stays
        // 50.
        assertEquals("50", heard.last())
    }

    @Test
    fun runsInTheForegroundWithANotificationThatOpensTheStore() {
        val service: Service = Robolectric.buildService(TodayStepService::class.java).create().get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(10001, shadowOf(service).lastForegroundNotificationId)
        assertEquals(
            WalkStoreActivity::class.java.name,
            shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun aNewDayReadsZeroBeforeItsFirstReading() {
        val service = startStepService().first
        WalkPrefs.setCurrStep(4200f)
        WalkPrefs.setLastStepCallbackTime(System.currentTimeMillis())
        assertEquals(4200, service.getStepCount())
        // With no reading since the last callback a day ago, the stored 4200 is not today's and
        // the count reads 0.
        yesterday()
        assertEquals(0, service.getStepCount())
    }
}
