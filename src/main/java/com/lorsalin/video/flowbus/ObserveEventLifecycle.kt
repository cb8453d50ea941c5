/*
 * Runs observeEventCollect only while the owner's lifecycle is at least state, passing the
 * whenStateAtLeast block's scope so callbacks launch inside that lifecycle-bound coroutine.
 */
package com.lorsalin.video.flowbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.CoroutineDispatcher

internal suspend fun observeEventLifecycle(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    core: FlowBusCore,
    eventName: String,
    sticky: Boolean,
    dispatcher: CoroutineDispatcher,
    callback: (Any) -> Unit,
) = owner.lifecycle.whenStateAtLeast(state) {
    observeEventCollect(this, core, eventName, sticky, dispatcher, callback)
}
