/*
 * Robolectric tests for the base UI classes. They cover status-bar colours, countdown cleanup on
 * destroy, lazy loading in fragments, stacked dismiss listeners, the custom toast and dip
 * conversion, the checkbox's theme tint, and the exception suppressor.
 */
package com.lorsalin.video

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import app.suppress.ExceptionSuppressor
import app.widget.MaterialCheckBox
import com.lorsalin.video.base.BaseActivity
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.base.BaseFragment
import com.lorsalin.video.common.ViewUtils
import com.lorsalin.walk.WalkAboutActivity
import com.lorsalin.walk.resetProcessState
import com.walk.sprite.space.raid.eject.R
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BaseUiTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * resetProcessState runs after every test so each test starts from the same process state.
     */
    @After
    fun tearDown() = resetProcessState()

    /**
     * Counts lazyLoad calls so the test can tell when BaseFragment triggers a load.
     */
    class CountingFragment : BaseFragment() {
        var loads = 0
        override fun lazyLoad() {
            loads++
        }
    }

    @Test
    fun activitiesColourTheStatusBarAndCancelTheirCountDownOnDestroy() {
        val controller = Robolectric.buildActivity(BaseActivity::class.java).setup()
        val activity = controller.get()
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimary), activity.window.statusBarColor)
        val job = Job()
        // A job registered under the activity must be cancelled and its entry removed when the
        // activity is destroyed.
        CountDownRegistry.getJobs()[activity] = job
        controller.destroy()
        assertTrue(job.isCancelled)
        assertFalse(CountDownRegistry.getJobs().containsKey(activity))

        val about = Robolectric.buildActivity(WalkAboutActivity::class.java).setup().get()
        assertEquals(Color.WHITE, about.window.statusBarColor)
        // A non-zero flag means dark status-bar icons on the white bar.
        assertNotEquals(0, about.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    @Test
    fun fragmentsLoadOnFirstResumeAndWhenShownAgain() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val fragment = CountingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().hide(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().show(fragment).commitNow()
        // One load on the first resume and one when shown again after being hidden. Hiding alone
        // does not load.
        assertEquals(2, fragment.loads)
    }

    @Test
    fun dialogsRunEveryDismissListenerAndToastsUseTheirOwnView() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val heard = mutableListOf<String>()
        BaseDialog(activity).apply {
            setOnDismissListener { heard.add("first") }
            // Both listeners are kept and run in the order they were added, rather than the second
            // replacing the first.
            setOnDismissListener { heard.add("second") }
            show()
            dismiss()
        }
        // The dismiss listeners run from a posted message, so the main looper must be idled before
        // checking.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf("first", "second"), heard)

        ViewUtils.showToast("你好")
        assertEquals("你好", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_content).text.toString())
        // Doubling 8dp and dividing by density gives back 16 only if dipToPx multiplies by
        // density.
        assertEquals(16f, ViewUtils.dipToPx(8f) * 2 / app.resources.displayMetrics.density, 0.01f)
    }

    @Test
    fun theCheckBoxTakesTheThemeTintWhenAttached() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet().addAttribute(com.google.android.material.R.attr.useMaterialThemeColors, "true").build()
        val box = MaterialCheckBox(activity, attrs)
        // No tint is set before the box is attached to a window.
        assertNull(CompoundButtonCompat.getButtonTintList(box))
        activity.setContentView(box)
        val checked = intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked)
        // In the enabled and checked state, the tint taken from the theme is colorAccent.
        assertEquals(ContextCompat.getColor(app, R.color.colorAccent),
            CompoundButtonCompat.getButtonTintList(box)!!.getColorForState(checked, 0))
    }

    @Test
    fun suppressorRecordsAnotherExceptionButNotItself() {
        val cause = IllegalStateException("cause")
        val other = RuntimeException("other")
        ExceptionSuppressor().suppress(cause, other)
        assertSame(other, cause.suppressed.single())
        try {
            // Suppressing an exception into itself must throw IllegalArgumentException, as
            // Throwable.addSuppressed does. Reaching the next line fails the test.
            ExceptionSuppressor().suppress(cause, cause)
            throw AssertionError("self-suppression was allowed")
        } catch (expected: IllegalArgumentException) {
        }
    }
}
