/*
 * Base activity that sets up the status bar in onCreate. It either makes the bar transparent with
 * content laid out behind it, or colors it with colorPrimary, and then applies light or dark
 * icons. Subclasses choose each by overriding the two open hooks at the bottom.
 */
package com.lorsalin.video.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity
import dialog.LoadingDialog

open class BaseActivity : AppCompatActivity() {

    private val mLoadingDialog by lazy { LoadingDialog(this) }

    /**
     * Does nothing below API 23 (M). True ORs the light-status-bar flag in, and false masks it out
     * with the inverse; both keep the other flags.
     */
    protected fun setLightStatusBar(lightStatusBar: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            if (lightStatusBar) {
                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    /**
     * Overwrites every systemUiVisibility flag rather than adding to them, so a light-status-bar
     * flag set earlier is lost.
     */
    protected fun makeStatusBarTransparent() {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isStatusBarTransparent()) {
            makeStatusBarTransparent()
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
        }
        // Must run after the transparency branch, because makeStatusBarTransparent replaces all
        // visibility flags and would drop the light flag.
        setLightStatusBar(isLightStatusBar())
    }

    override fun onDestroy() {
        onActivityDestroyed(this)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Removes the fragment-state entry after super has written it, so that key is absent from
        // the saved bundle.
        outState.remove("android:support:fragments")
    }

    open fun isStatusBarTransparent(): Boolean = false

    open fun isLightStatusBar(): Boolean = false
}
