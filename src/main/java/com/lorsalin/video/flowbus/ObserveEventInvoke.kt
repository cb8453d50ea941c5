/*
 * Runs the callback through core.invokeCallback, which logs any exception it throws.
 */
package com.lorsalin.video.flowbus

internal fun observeEventInvoke(
    core: FlowBusCore,
    value: Any,
    callback: (Any) -> Unit,
) = core.invokeCallback(value, callback)
