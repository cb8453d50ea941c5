/*
 * Clears an owner's job when the owner is destroyed. An owner that was never registered, or that
 * maps to null, causes no action.
 */
package com.lorsalin.video.base

import androidx.lifecycle.LifecycleOwner
import com.lorsalin.video.CountDownRegistry

/**
 * Cancels and drops the count-down job registered for the owner.
 */
fun onActivityDestroyed(owner: LifecycleOwner) {
    CountDownRegistry.getJobs().remove(owner)?.cancel()
}
