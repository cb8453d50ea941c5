/*
 * Wrappers that log at error level and can be called statically. error passes the throwable so
 * that its stack trace is logged too.
 */
package com.lorsalin.video.utils

import android.util.Log

object LogUtils {
    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, throwable: Throwable) {
        Log.e(tag, throwable.message, throwable)
    }
}
