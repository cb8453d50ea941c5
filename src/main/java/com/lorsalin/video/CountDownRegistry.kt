/*
 * Singleton shared across the process that holds count-down jobs keyed by lifecycle owner and a
 * list of tick listeners. The getters return the live collections, so callers add and remove
 * entries directly.
 */
package com.lorsalin.video

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

/**
 * The count-down job of each owner, and the listeners that circleCountDownJob ticks.
 */
object CountDownRegistry {
    private val jobs = mutableMapOf<LifecycleOwner, Job?>()
    private val listeners = mutableListOf<CountDownListener>()

    fun getJobs(): MutableMap<LifecycleOwner, Job?> = jobs

    fun getListeners(): MutableList<CountDownListener> = listeners

    fun interface CountDownListener {
        fun onTick(intervalMills: Long)
    }
}
