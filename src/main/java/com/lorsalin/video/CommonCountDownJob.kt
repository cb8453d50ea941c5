/*
 * Counts down from endMills to zero in intervalMills steps and hands each remaining value to
 * action; for example, 300 and 100 give 300, 200, 100, 0.
 */
package com.lorsalin.video

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

suspend fun commonCountDownJob(
    intervalMills: Long,
    endMills: Long,
    action: (Long) -> Unit
) {
    val flow = flow {
        emitCommonCountDown(intervalMills, endMills)
    }
    flow.onEach { remainingMills ->
        commonCountDownTick(remainingMills, action)
    }.collect()
}
