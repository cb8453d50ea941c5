/*
 * Tests the first-launch consent flow, starting from the launcher activity declared in the
 * manifest. Accepting clears the first-open flag so no later launch asks again. Rejecting finishes
 * the activity and keeps the flag.
 */
package com.lorsalin.walk

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.data.WalkPrefs
import com.lorsalin.video.WebViewActivity
import com.lorsalin.video.getAppBridgeManager
import com.lorsalin.video.getContext
import com.walk.sprite.space.raid.eject.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication() as WalkApp

    @After
    fun tearDown() = resetProcessState()

    /** Starts the launcher activity the manifest names, as Android does, and prints its screen. */
    private fun launch(): WalkStoreActivity {
        // Taking the launch intent from the package manager makes the test follow the manifest's
        // launcher declaration.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<WalkStoreActivity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        println("== ${launcher.simpleName}: " + visibleTexts(activity.window.decorView).joinToString(" | "))
        // The dialog's text is printed only while it is showing.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("== dialog: " + visibleTexts(it.window!!.decorView).joinToString(" | "))
        }
        return activity
    }

    @Test
    fun firstStartAsksForConsentOnce() {
        launch()
        val dialog = ShadowDialog.getLatestDialog() as PrivacyDialog
        assertTrue(dialog.isShowing)
        // Startup installs ConfigServiceImpl as the bridge and the application as the shared
        // context.
        assertTrue(getAppBridgeManager() is ConfigServiceImpl)
        assertEquals(app, getContext())

        val content = dialog.findViewById<TextView>(R.id.content)
        // The agreement links are ClickableSpans in the consent text. Each click should start
        // WebViewActivity with title and url extras.
        val links = (content.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        val opened = links.map {
            it.onClick(content)
            shadowOf(app).nextStartedActivity
        }
        assertEquals(listOf("服务协议", "隐私协议"), opened.map { it.getStringExtra("title") })
        assertEquals(
            listOf("https://docs.example/service-agreement", "https://docs.example/privacy-policy"),
            opened.map { it.getStringExtra("url") })
        assertEquals(WebViewActivity::class.java.name, opened[0].component!!.className)

        // Accepting dismisses the dialog and clears the first-open flag.
        dialog.findViewById<View>(R.id.accept).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(WalkPrefs.isFirstOpenApp())

        launch()
        // The second launch adds no dialog, so the count of shown dialogs stays at 1.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun rejectingConsentClosesTheApp() {
        val activity = launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.reject).performClick()
        // Rejecting finishes the launcher and leaves the flag set, so consent is asked again next
        // time.
        assertTrue(activity.isFinishing)
        assertTrue(WalkPrefs.isFirstOpenApp())
    }
}
