/*
 * Waits delayMillis, then emits the value; a null value becomes a fresh object, which observers
 * still receive.
 */
package com.lorsalin.video.flowbus

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow

internal suspend fun postEventDelay(
    delayMillis: Long,
    flow: MutableSharedFlow<Any>,
    value: Any?,
) {
    delay(delayMillis)
    flow.emit(value ?: Any())
}
