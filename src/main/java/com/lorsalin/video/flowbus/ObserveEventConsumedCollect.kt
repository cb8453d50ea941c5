/*
 * Collects an event flow like observeEventCollect, but also passes the flow itself to
 * observeEventConsumedDeliver so each delivered value can be overwritten with the consumed marker.
 */
package com.lorsalin.video.flowbus

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeEventConsumedCollect(
    scope: CoroutineScope,
    core: FlowBusCore,
    eventName: String,
    sticky: Boolean,
    dispatcher: CoroutineDispatcher,
    callback: (Any) -> Unit,
) {
    val flow = core.getFlow(eventName, sticky)
    flow.collectLatest { value ->
        observeEventConsumedDeliver(scope, core, flow, value, dispatcher, callback)
    }
}
