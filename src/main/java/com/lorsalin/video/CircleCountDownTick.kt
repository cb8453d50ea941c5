/*
 * Passes the fixed interval, not the remaining time, to each registered listener.
 */
package com.lorsalin.video

suspend fun circleCountDownTick(
    intervalMills: Long
) {
    CountDownRegistry.getListeners().forEach { listener ->
        listener.onTick(intervalMills)
    }
}
