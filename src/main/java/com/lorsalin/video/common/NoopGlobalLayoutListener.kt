/*
 * Global layout listener whose callback ignores every layout pass it receives.
 */
package com.lorsalin.video.common

import android.view.ViewTreeObserver

class NoopGlobalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
    }
}
