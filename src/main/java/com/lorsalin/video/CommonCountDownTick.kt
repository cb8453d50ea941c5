/*
 * Forwards each remaining-time value unchanged to the caller's action callback.
 */
package com.lorsalin.video

suspend fun commonCountDownTick(
    remainingMills: Long,
    action: (Long) -> Unit
) {
    action(remainingMills)
}
