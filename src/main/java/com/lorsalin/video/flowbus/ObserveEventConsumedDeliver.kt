/*
 * Delivers a value once. It skips the marker, launches the callback in scope, then emits
 * NULL_VALUE so a sticky flow replays the marker instead of the consumed event.
 */
package com.lorsalin.video.flowbus

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal suspend fun observeEventConsumedDeliver(
    scope: CoroutineScope,
    core: FlowBusCore,
    flow: MutableSharedFlow<Any>,
    value: Any,
    dispatcher: CoroutineDispatcher,
    callback: (Any) -> Unit,
) {
    if (value == FlowBusCore.NULL_VALUE) return
    scope.launch(dispatcher) {
        observeEventConsumedInvoke(core, value, callback)
    }
    flow.emit(FlowBusCore.NULL_VALUE)
}
