/*
 * Foreground service that turns the step counter's total since boot into today's count. The count
 * is stored in WalkPrefs so it survives restarts. onSensorChanged moves the start-of-day base when
 * a new day begins or the device reboots, saves the count, then notifies the listeners in an
 * in-memory list. Clients reach that list through the binder returned by onBind. A day change that
 * happens while no listener is registered is remembered in unheardReset for the next registration.
 */
package com.lorsalin.walk.core

import android.app.Service
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.IBinder
import app.data.WalkPrefs
import com.lorsalin.video.getAppBridgeManager
import com.lorsalin.video.utils.DateUtils

/**
 * Counts today's steps from the step-counter sensor, which reports the total since the device
 * booted. Today's steps are that total less the total at the start of today, both kept in
 * WalkPrefs, and every change goes to the registered listeners; a listener hears today's count
 * as it registers.
 */
class TodayStepService : Service(), SensorEventListener {

    private val listeners = mutableListOf<StepCallbacks.StepListener>()

    /** A new day's reset that came while no listener was registered: the next one to register hears it. */
    private var unheardReset = false

    private val binder = object : StepService.StepServiceStub() {
        override fun getStepCount(): Int {
            // Nothing counted yet today reads 0, even before the first reading of the day.
            return if (DateUtils.isSameDay(WalkPrefs.getLastStepCallbackTime(), System.currentTimeMillis())) {
                WalkPrefs.getCurrStep().toInt()
            } else {
                0
            }
        }

        // A listener registered twice is kept only once. Any pending reset is delivered before the
        // count, so a new listener clears yesterday's state first and then sees today's steps.
        override fun registerListener(listener: StepCallbacks.StepListener) {
            if (listener !in listeners) {
                listeners.add(listener)
            }
            if (unheardReset) {
                unheardReset = false
                listener.onReset()
            }
            listener.onStepChanged(getStepCount())
        }

        override fun unregisterListener(listener: StepCallbacks.StepListener) {
            listeners.remove(listener)
        }
    }

    override fun onCreate() {
        super.onCreate()
        val notification = getAppBridgeManager().createNotification("step")
        // Calling startForeground here meets the platform's requirement after the client's
        // startForegroundService.
        startForeground(notification.first, notification.second)
        val sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // On a device with no step counter, no readings arrive and the stored count is left
        // unchanged.
        sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    /**
     * Asks the system to recreate the service after it has been killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        (getSystemService(SENSOR_SERVICE) as SensorManager).unregisterListener(this)
        super.onDestroy()
    }

    override fun onSensorChanged(event: SensorEvent) {
        val total = event.values[0].toInt()
        val now = System.currentTimeMillis()
        // The first reading ever also counts as a new day, because no reading from today has been
        // stored.
        val newDay = !DateUtils.isSameDay(WalkPrefs.getLastStepCallbackTime(), now)
        if (newDay) {
            // The first reading of a day (or ever) is where today starts counting from.
            WalkPrefs.setBeforeTodayStepCount(total)
        } else if (total < WalkPrefs.getBeforeTodayStepCount() + WalkPrefs.getCurrStep().toInt()) {
            // The sensor restarts at 0 after a reboot: go on from today's count.
            WalkPrefs.setBeforeTodayStepCount(-WalkPrefs.getCurrStep().toInt())
        }
        val steps = total - WalkPrefs.getBeforeTodayStepCount()
        WalkPrefs.setCurrStep(steps.toFloat())
        WalkPrefs.setLastStepCallbackTime(now)
        if (newDay) {
            // If nobody is listening when the day changes, the reset is kept for the next
            // registration.
            unheardReset = listeners.isEmpty()
        }
        // Iterates over a copy, so a listener that unregisters during its callback does not
        // disturb the loop.
        listeners.toList().forEach {
            if (newDay) {
                it.onReset()
            }
            it.onStepChanged(steps)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
