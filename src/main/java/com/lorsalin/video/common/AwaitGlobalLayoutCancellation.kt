/*
 * Cancellation handler that ignores the throwable and unregisters its listener from the view; set
 * both fields first.
 */
package com.lorsalin.video.common

import android.view.View

internal class AwaitGlobalLayoutCancellation : (Throwable?) -> Unit {
    lateinit var view: View
    lateinit var listener: NoopGlobalLayoutListener

    override fun invoke(e: Throwable?) {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
