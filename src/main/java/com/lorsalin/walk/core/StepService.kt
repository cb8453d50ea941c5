/*
 * Binder contract for TodayStepService. A client casts the IBinder from onServiceConnected with
 * StepServiceStub.asInterface, then reads the count or registers a listener.
 */
package com.lorsalin.walk.core

import android.os.Binder
import android.os.IBinder

/**
 * What a client of TodayStepService gets on binding.
 */
interface StepService {
    fun getStepCount(): Int

    fun registerListener(listener: StepCallbacks.StepListener)

    fun unregisterListener(listener: StepCallbacks.StepListener)

    /**
     * The binder TodayStepService returns. The service runs in the app's process, so the binder
     * a client receives is this object itself.
     */
    abstract class StepServiceStub : Binder(), StepService {
        companion object {
            /**
             * Any other binder, such as a proxy from another process, gives null.
             */
            fun asInterface(binder: IBinder?): StepService? = binder as? StepService
        }
    }
}
