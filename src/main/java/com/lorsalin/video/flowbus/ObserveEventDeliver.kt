/*
 * Skips the consumed marker and launches the callback for any other value on dispatcher in scope,
 * so the callback is not cancelled along with the collecting step.
 */
package com.lorsalin.video.flowbus

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun observeEventDeliver(
    scope: CoroutineScope,
    core: FlowBusCore,
    value: Any,
    dispatcher: CoroutineDispatcher,
    callback: (Any) -> Unit,
) {
    if (value == FlowBusCore.NULL_VALUE) return
    scope.launch(dispatcher) {
        observeEventInvoke(core, value, callback)
    }
}
