/*
 * Runs the callback through core.invokeCallback, so any exception it throws is logged.
 */
package com.lorsalin.video.flowbus

internal fun observeEventConsumedInvoke(
    core: FlowBusCore,
    value: Any,
    callback: (Any) -> Unit,
) = core.invokeCallback(value, callback)
