/*
 * Shared view helpers for converting dp to pixels and for attaching one click handler to many
 * views. It also shows a long toast with a custom layout, replacing any toast still visible.
 */
package com.lorsalin.video.common

import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.lorsalin.video.getContext
import com.lorsalin.video.base.R
import java.text.DecimalFormat

object ViewUtils {

private var toast: Toast? = null

private val decimalFormat = DecimalFormat("#.##")

/**
 * Uses the system display metrics rather than an activity's, e.g. 10 dp at density 2.0 gives 20
 * px.
 */
fun dipToPx(dipValue: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, Resources.getSystem().displayMetrics)
}

/**
 * Null entries in the array are skipped.
 */
fun setOnClickListeners(views: Array<View?>, listener: (View) -> Unit) {
    views.forEach {
        it?.setOnClickListener { invokeClickListener(listener, it) }
    }
}

private fun invokeClickListener(listener: (View) -> Unit, it: View) {
    listener.invoke(it)
}

fun showToast(content: CharSequence, gravity: Int = Gravity.LEFT) {
    // Cancelling the previous toast first means a new call replaces the one still showing.
    toast?.cancel()
    toast = Toast.makeText(getContext(), content, Toast.LENGTH_LONG)
    val toastView = LayoutInflater.from(getContext()).inflate(R.layout.view_toast, null)
    val toastContent = toastView.findViewById<TextView>(R.id.toast_content)
    toastContent.setText(content)
    // The gravity argument only aligns the text inside the label; the toast itself is always
    // centred.
    toastContent.gravity = gravity
    toast?.view = toastView
    toast?.setGravity(Gravity.CENTER, 0, 0)
    toast?.show()
}
}
