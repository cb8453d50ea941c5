/*
 * Keeps one shared flow per event name, with sticky and plain events in separate maps, so callers
 * asking for the same name and stickiness share one flow. The observe helpers collect these flows
 * and route each value through invokeCallback.
 */
package com.lorsalin.video.flowbus

import androidx.lifecycle.ViewModel
import com.lorsalin.video.utils.LogUtils
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect

class FlowBusCore : ViewModel() {

    companion object {
        // Marker emitted after an event was consumed; observers skip it
        internal val NULL_VALUE = Any()
    }

    private val eventFlows = HashMap<String, MutableSharedFlow<Any>>()
    private val stickyFlows = HashMap<String, MutableSharedFlow<Any>>()

    fun getFlow(eventName: String, sticky: Boolean): MutableSharedFlow<Any> {
        val map = if (sticky) stickyFlows else eventFlows
        var flow = map[eventName]
        if (flow == null) {
            // Sticky flows replay the last value to new collectors, and DROP_OLDEST keeps emit
            // from ever suspending.
            flow = MutableSharedFlow(
                replay = if (sticky) 1 else 0,
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            )
            map[eventName] = flow
        }
        return flow
    }

    suspend fun <T> observeWithoutLifecycle(
        eventName: String,
        sticky: Boolean,
        callback: (T) -> Unit,
    ) {
        getFlow(eventName, sticky).collect {
            invokeCallback(it, callback)
        }
    }

    @Suppress("UNCHECKED_CAST")
    internal fun <T> invokeCallback(value: Any, callback: (T) -> Unit) = try {
        callback(value as T)
    } catch (e: Exception) {
        LogUtils.error("FlowBusCore", e)
    }
}
