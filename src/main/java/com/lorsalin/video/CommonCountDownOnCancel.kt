/*
 * Removes the owner's entry from CountDownRegistry's jobs when invoked; owner must be set first,
 * or lateinit throws.
 */
package com.lorsalin.video

import androidx.lifecycle.LifecycleOwner

class CommonCountDownOnCancel : (Throwable) -> Unit {
    lateinit var owner: LifecycleOwner
    override fun invoke(it: Throwable) {
        CountDownRegistry.getJobs()[owner] = null
        CountDownRegistry.getJobs().remove(owner)
    }
}
