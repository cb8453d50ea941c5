/*
 * Dialog base that dims the screen behind it and animates. It turns many dismiss listeners into
 * one platform callback and skips showing when its activity is finishing or destroyed. Failures
 * from show and dismiss are swallowed rather than thrown.
 */
package com.lorsalin.video.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import kotlinx.coroutines.Job

open class BaseDialog(context: Context) : Dialog(context) {

    /**
     * Computed once at construction, e.g. a 1080 px wide screen gives (1080 * 0.8).toInt() = 864.
     */
    val dialogWidth = (context.resources.displayMetrics.widthPixels * 0.8f).toInt()

    /**
     * A set, so adding the same listener twice registers it once; every entry fires on each
     * dismiss.
     */
    private var dismissListeners = mutableSetOf<DialogInterface.OnDismissListener>()
    private var jobs = mutableSetOf<Job>()

    init {
        // Calls super directly because the override below only collects listeners; this one
        // platform listener drives notifyDismiss.
        super.setOnDismissListener { notifyDismiss(it) }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            // ignore
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        window?.setDimAmount(0.7f)
        window?.setWindowAnimations(R.style.CommonDialogAnimation)
    }

    /**
     * Adds rather than replaces, and null is ignored, so passing null cannot clear listeners.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        if (listener != null) {
            dismissListeners.add(listener)
        }
    }

    override fun show() {
        // Check if dialog's context is Activity and if it's destroyed
        if (context is Activity) {
            val activity = context as Activity
            if (activity.isFinishing || activity.isDestroyed) {
                return // Don't show dialog if activity is finishing/destroyed
            }
        }

        try {
            // A BadTokenException from a stale window token is swallowed, so the dialog simply
            // doesn't appear.
            super.show()
        } catch (e: WindowManager.BadTokenException) {
            // Ignore BadTokenException
        }
    }

    private fun notifyDismiss(dialogInterface: DialogInterface) {
        dismissListeners.forEach {
            it.onDismiss(dialogInterface)
        }
        // Jobs in the set are cancelled only after every listener has run.
        jobs.forEach { it.cancel() }
    }
}
