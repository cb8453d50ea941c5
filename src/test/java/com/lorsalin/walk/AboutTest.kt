/*
 * Checks that each agreement entry on the about screen opens WebViewActivity with the right title
 * and URL, and that back finishes the screen.
 */
package com.lorsalin.walk

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.lorsalin.video.WebViewActivity
import com.walk.sprite.space.raid.eject.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    @After
    fun tearDown() = resetProcessState()

    @Test
    fun aboutOpensBothAgreementsInAWebPage() {
        val about = Robolectric.buildActivity(WalkAboutActivity::class.java).setup().get()
        val pages = listOf(R.id.service_agreement, R.id.privacy_policy).map { id ->
            about.findViewById<View>(id).performClick()
            // Builds the page from the intent the about screen started, as the system would, then
            // reads its title and the URL its WebView loaded.
            val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(about).nextStartedActivity).setup().get()
            val title = page.findViewById<TextView>(R.id.title).text.toString()
            title to shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        }
        assertEquals(listOf("服务协议" to "https://docs.example/service-agreement",
            "隐私协议" to "https://docs.example/privacy-policy"), pages)

        // The back view finishes the about activity.
        about.findViewById<View>(R.id.back).performClick()
        assertTrue(about.isFinishing)
    }
}
