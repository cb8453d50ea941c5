/*
 * Holds the listener type that TodayStepService calls with today's count and on each day reset.
 */
package com.lorsalin.walk.core

object StepCallbacks {
    /**
     * Registered with StepService; hears today's count on each change and a reset when a new day
     * starts.
     */
    abstract class StepListener {
        abstract fun onStepChanged(steps: Int)

        abstract fun onReset()
    }
}
