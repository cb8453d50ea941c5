/*
 * Runs a ten-day countdown in 100 ms steps, and on each tick notifies the registered listeners
 * with the interval.
 */
package com.lorsalin.video

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

suspend fun circleCountDownJob() {
    val endMills: Long = 10L * 24 * 60 * 60 * 1000
    val intervalMills: Long = 100
    val flow = flow {
        emitCircleCountDown(intervalMills, endMills)
    }
    flow.onEach { remainingMills ->
        circleCountDownTick(intervalMills)
    }.collect()
}
