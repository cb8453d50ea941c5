/*
 * Tests the walk fragment, shown through hostFragment("/walk/walk") with a step service whose
 * sensor total starts at 10000, so walk(n) sends 10000 + n and today's count reads n. It covers
 * the claim button for each hundred steps, the milestone icons at 1, 1000, 3000, 5000 and 10000
 * steps, sharing, links to host pages, ad polling, reading the count again after lifecycle
 * changes, and the reset on a new day. HostBridge.answer decides whether a reward dialog succeeds,
 * and icons are compared by the resource they were loaded from.
 */
package com.lorsalin.walk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.data.WalkPrefs
import app.walk.databinding.WalkFragmentBinding
import com.`fun`.ad.sdk.FunAdSdk
import com.lorsalin.walk.ui.StepRewardDialog
import com.walk.sprite.space.raid.eject.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WalkFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var binding: WalkFragmentBinding
    private lateinit var screen: Pair<FragmentActivity, Fragment>
    private lateinit var sendSteps: (Float) -> Unit

    @After
    fun tearDown() = resetProcessState()

    /** Shows the fragment with today's count starting at 0 from a sensor total of 10000. */
    private fun show() {
        sendSteps = startStepService().second
        showAgain()
        sendSteps(10000f)
    }

    private fun showAgain() {
        // Each call builds a new activity and fragment, so a later call shows a newly created
        // screen.
        screen = hostFragment("/walk/walk")
        shadowOf(Looper.getMainLooper()).idle()
        binding = WalkFragmentBinding.bind(screen.second.requireView())
    }

    /** Sends the screen to the background (paused) or brings it back to the front. */
    private fun setResumed(resumed: Boolean) {
        screen.first.supportFragmentManager.beginTransaction()
            .setMaxLifecycle(screen.second, if (resumed) Lifecycle.State.RESUMED else Lifecycle.State.STARTED)
            .commitNow()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun walk(steps: Int) = sendSteps(10000f + steps)

    /**
     * The resource the drawable was loaded from, so icons are compared by drawable id.
     */
    private fun image(view: ImageView) = shadowOf(view.drawable).createdFromResId

    private val dailyIcons get() = listOf(binding.daily1, binding.daily2, binding.daily3, binding.daily4, binding.daily5)

    @Test
    fun walkScreenCountsClaimsSharesAndLinks() {
        show()
        WalkPrefs.setGot100RewardTotal(200)
        // With 200 steps already claimed and 350 walked, the button text carries 300, which is 350
        // rounded down to a hundred.
        walk(350)
        assertEquals("350", binding.stepCount.text.toString())
        assertTrue(binding.getButton.isEnabled)
        assertEquals(app.getString(R.string.wk_get_count_reward, 300), binding.getButton.text.toString())
        // Going by these values, 0 marks a milestone not reached, 1 one reached but not claimed,
        // and 2 one claimed.
        assertEquals(listOf(1, 0, 0, 0, 0), listOf(1, 1000, 3000, 5000, 10000).map { WalkPrefs.getDailyGotRewardStep(it) })
        assertEquals("1000步", binding.dailyText2.text.toString())

        binding.getButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(300, WalkPrefs.getGot100RewardTotal())
        assertFalse(binding.getButton.isEnabled)
        // After the claim the total is 300, and the text carries 50, the steps from 350 to 400.
        assertEquals(app.getString(R.string.wk_get_count_reward_not, 50), binding.getButton.text.toString())

        // This milestone needs 1000 steps, and only 350 are walked.
        binding.daily2.performClick()
        assertEquals(app.getString(R.string.wk_step_not_enough), ShadowToast.getLatestToast().view!!
            .findViewById<TextView>(R.id.toast_content).text.toString())
        binding.daily1.performClick()
        assertEquals(R.drawable.wk_daily_got, image(binding.daily1))
        walk(360)
        assertEquals(R.drawable.wk_daily_got, image(binding.daily1))
        assertFalse(binding.daily1.isEnabled)

        binding.share.performClick()
        val dialog = ShadowDialog.getLatestDialog() as StepRewardDialog
        assertEquals("360", dialog.findViewById<TextView>(R.id.steps).text.toString())
        // Sharing opens a chooser whose inner intent's text includes today's 360 and records share
        // status 1. The icon then shows wk_get, and the next click records 2 and hides the button.
        dialog.findViewById<View>(R.id.share).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("360"))
        assertEquals(1, WalkPrefs.getTodayShareStatus())
        assertEquals(R.drawable.wk_get, image(binding.share))
        binding.share.performClick()
        assertEquals(2, WalkPrefs.getTodayShareStatus())
        assertEquals(View.GONE, binding.share.visibility)

        // Routed pages open the container activity with the page path as an extra; daily cash
        // opens the Activity that hostFragment registered.
        binding.video.performClick()
        assertEquals("/app/video", shadowOf(app).nextStartedActivity.getStringExtra("pagePath"))
        binding.answer.performClick()
        assertEquals("/app/answer", shadowOf(app).nextStartedActivity.getStringExtra("pagePath"))
        binding.dailyCash.performClick()
        assertEquals(Activity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** The polling loop's delay runs on the coroutines' own timer thread, in real time. */
    private fun pollFor(seconds: Int) {
        repeat(seconds * 10) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aReadyAdRevealsTheSecondGold() {
        show()
        pollFor(2)
        assertEquals(View.GONE, binding.gold2.visibility)
        // From here every ad reports that it is ready, which the polling loop picks up.
        FunAdSdk.setAdFactory { true }
        pollFor(2)
        assertEquals(View.VISIBLE, binding.gold2.visibility)
    }

    @Test
    fun claimsOpenAtEachHundredAndMilestonesFollowTheCount() {
        show()
        walk(99)
        assertFalse(binding.getButton.isEnabled)
        // 99 steps leave no hundred to claim; 100 opens one.
        walk(100)
        assertTrue(binding.getButton.isEnabled)
        assertEquals(app.getString(R.string.wk_get_count_reward, 100), binding.getButton.text.toString())

        // With the reward dialog failing, the first milestone stays reached but unclaimed.
        HostBridge.answer = false
        binding.daily1.performClick()
        assertEquals(1, WalkPrefs.getDailyGotRewardStep(1))
        HostBridge.answer = true
        binding.daily1.performClick()
        // At 5000 steps the 1000, 3000 and 5000 milestones are reached, and 10000 is not.
        walk(5000)
        assertEquals(listOf(2, 1, 1, 1, 0), listOf(1, 1000, 3000, 5000, 10000).map { WalkPrefs.getDailyGotRewardStep(it) })
        assertEquals(R.drawable.wk_daily_red, image(dailyIcons[3]))
        assertTrue(dailyIcons[4].drawable !is android.graphics.drawable.BitmapDrawable)
    }

    @Test
    fun aScreenShownLaterOrBroughtBackShowsTodaysCountAndClaims() {
        show()
        walk(1000)
        binding.daily2.performClick()
        setResumed(false)
        walk(2718)
        // The new screen shows 2718 and the 1000 claim made on the first screen, though it heard
        // none of those readings as they came.
        showAgain()
        assertEquals("2718", binding.stepCount.text.toString())
        assertEquals(R.drawable.wk_daily_got, image(binding.daily2))
        assertFalse(binding.daily2.isEnabled)

        setResumed(false)
        walk(3390)
        // A paused screen brought back shows the 3390 reached while it was in the background.
        setResumed(true)
        assertEquals("3390", binding.stepCount.text.toString())
    }

    @Test
    fun aNewDayClearsTheClaimsOfAScreenInTheBackground() {
        show()
        walk(1500)
        binding.getButton.performClick()
        binding.daily2.performClick()
        WalkPrefs.setTodayShareStatus(2)
        setResumed(false)
        // The last callback is set a day back, so 20000 becomes the new day's base and 20150 makes
        // today's count 150, all while the screen is paused.
        WalkPrefs.setLastStepCallbackTime(System.currentTimeMillis() - 24 * 3600_000L)
        sendSteps(20000f)
        sendSteps(20150f)
        // On resume the claims, share status and claimed hundreds are cleared for the new day, and
        // 150 opens the first hundred again.
        setResumed(true)
        assertEquals(0, WalkPrefs.getGot100RewardTotal())
        assertEquals(0, WalkPrefs.getTodayShareStatus())
        assertEquals("150", binding.stepCount.text.toString())
        assertTrue(binding.getButton.isEnabled)
        assertEquals(app.getString(R.string.wk_get_count_reward, 100), binding.getButton.text.toString())
        assertEquals(listOf(1, 0, 0, 0, 0), listOf(1, 1000, 3000, 5000, 10000).map { WalkPrefs.getDailyGotRewardStep(it) })
    }

    @Test
    fun aDestroyedViewUnbindsTheStepServiceAndARecreatedOneBindsAgain() {
        show()
        val fragments = screen.first.supportFragmentManager
        // Detaching destroys the fragment's view, which must release the service connection;
        // attaching makes a new view that binds again.
        fragments.beginTransaction().detach(screen.second).commitNow()
        assertEquals(0, shadowOf(app).boundServiceConnections.size)
        fragments.beginTransaction().attach(screen.second).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, shadowOf(app).boundServiceConnections.size)
        walk(420)
        assertEquals("420", binding.stepCount.text.toString())
    }
}
