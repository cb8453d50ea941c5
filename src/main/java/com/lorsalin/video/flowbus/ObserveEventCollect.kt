/*
 * Collects an event flow and hands each value to observeEventDeliver. collectLatest cancels an
 * unfinished step when a newer value arrives, but callbacks launched in scope keep running.
 */
package com.lorsalin.video.flowbus

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeEventCollect(
    scope: CoroutineScope,
    core: FlowBusCore,
    eventName: String,
    sticky: Boolean,
    dispatcher: CoroutineDispatcher,
    callback: (Any) -> Unit,
) = core.getFlow(eventName, sticky).collectLatest { value ->
    observeEventDeliver(scope, core, value, dispatcher, callback)
}
