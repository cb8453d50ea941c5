/*
 * Runs observeEventConsumedCollect only while the owner's lifecycle is at least state, using the
 * whenStateAtLeast block's scope to launch callbacks; each delivered event is then replaced by the
 * marker.
 */
package com.lorsalin.video.flowbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.CoroutineDispatcher

internal suspend fun observeEventConsumedLifecycle(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    core: FlowBusCore,
    eventName: String,
    sticky: Boolean,
    dispatcher: CoroutineDispatcher,
    callback: (Any) -> Unit,
) = owner.lifecycle.whenStateAtLeast(state) {
    observeEventConsumedCollect(this, core, eventName, sticky, dispatcher, callback)
}
