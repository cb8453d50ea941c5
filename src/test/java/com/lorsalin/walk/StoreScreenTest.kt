/*
 * Drives WalkStoreActivity with its state put in WalkPrefs and its steps sent through
 * startStepService, then reads its views through the generated binding. The first test goes
 * through a day: the step count, drink progress and cup times, a drink too soon refused with a
 * toast, a meal marked, the settings links, and a new day begun on resume. The second checks that
 * all eight cups and every meal row are laid out on a given screen size.
 */
package com.lorsalin.walk

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.data.WalkPrefs
import app.walk.databinding.WalkStoreActivityBinding
import com.lorsalin.walk.ui.DrinkData
import com.walk.sprite.space.raid.eject.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class StoreScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var screen: ActivityController<WalkStoreActivity>

    @After
    fun tearDown() = resetProcessState()

    /**
     * setup() creates, starts and resumes the activity, and idling the main looper lets the lists
     * bind their rows; the binding is made from the content view's first child, the inflated
     * layout.
     */
    private fun open(): WalkStoreActivityBinding {
        screen = Robolectric.buildActivity(WalkStoreActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return WalkStoreActivityBinding.bind(screen.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so a cup off the
     * screen fails the test here.
     */
    private fun cup(binding: WalkStoreActivityBinding, index: Int): View =
        binding.drinkCups.findViewHolderForAdapterPosition(index)!!.itemView

    private fun cupText(binding: WalkStoreActivityBinding, index: Int) =
        cup(binding, index).findViewById<TextView>(R.id.num).text.toString()

    @Test
    fun storeScreenShowsStepsRecordsDrinksAndMealsAndOpensSettings() {
        // 12:00:05 local time puts all three drink times, 30 to 10 minutes earlier, on the same
        // day as now.
        setLocalTime(12, 0)
        WalkPrefs.setFirstOpenApp(false)
        val now = System.currentTimeMillis()
        val times = listOf(now - 30 * 60_000, now - 20 * 60_000, now - 10 * 60_000)
        WalkPrefs.setTodayDrinkCount(3)
        // Drink times are stored at 1-based indices that match the count, while the cup list is
        // 0-based.
        times.forEachIndexed { i, time -> WalkPrefs.setTodayDrinkTime(i + 1, time) }
        val (_, sendSteps) = startStepService()

        val binding = open()
        sendSteps(5000f)
        sendSteps(5350f)
        assertEquals("350", binding.stepCount.text.toString())
        assertEquals("3/8", binding.progressText.text.toString())
        val format = DrinkData.dateFormat()
        assertEquals(times.map { format.format(Date(it)) }, (0..2).map { cupText(binding, it) })
        // With three cups logged, the fourth row (index 3) is marked as the next to drink.
        assertEquals(View.VISIBLE, cup(binding, 3).findViewById<View>(R.id.select).visibility)
        assertEquals("第5杯", cupText(binding, 4))

        binding.drinkButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("4/8", binding.progressText.text.toString())
        // The new drink is stored at index 4 and shown in the fourth row, index 3.
        assertEquals(format.format(Date(WalkPrefs.getTodayDrinkTime(4))), cupText(binding, 3))

        // A click straight after the last drink is refused with a toast, and the count stays at 4.
        binding.drinkButton.performClick()
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_content)
        assertEquals(app.getString(R.string.wk_drink_too_closely), toast.text.toString())
        assertEquals(4, WalkPrefs.getTodayDrinkCount())

        // Lunch (11:00–13:00) is open at noon; a tap marks it done.
        val lunch = DrinkData.eatList().value!!.indexOfFirst { it.name == "午餐" }
        binding.eat.findViewHolderForAdapterPosition(lunch)!!.itemView.findViewById<View>(R.id.button).performClick()
        assertEquals(2, WalkPrefs.getEatConfigList()[lunch].status)

        binding.drinkRemind.performClick()
        // nextStartedActivity takes the oldest started intent off the queue, so each assert reads
        // the activity that the click just before it started.
        assertEquals(DrinkSettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        binding.settings.performClick()
        assertEquals(WalkAboutActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // Eight cups logged yesterday, the screen left in the background overnight: back at the front, a new day starts.
        screen.pause()
        WalkPrefs.setTodayDrinkCount(8)
        (1..8).forEach { WalkPrefs.setTodayDrinkTime(it, now - 24 * 3600_000L) }
        // Resuming makes the screen read the stored cups again, and with all eight dated a day
        // back, today has none.
        screen.resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0/8", binding.progressText.text.toString())
        assertEquals(app.getString(R.string.wk_drink_btn_tip, 1), binding.drinkButton.text.toString())
        assertEquals(View.VISIBLE, cup(binding, 0).findViewById<View>(R.id.select).visibility)
        binding.drinkButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1/8", binding.progressText.text.toString())
        assertEquals(format.format(Date(WalkPrefs.getTodayDrinkTime(1))), cupText(binding, 0))
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    fun everyCupAndMealRowIsLaidOutWhateverTheScreenHeight() {
        setLocalTime(12, 30)
        WalkPrefs.setFirstOpenApp(false)
        val binding = open()
        // A RecyclerView has children only for the rows it laid out, so a childCount of 8 shows
        // that every cup fits on a 360 by 780 dp screen.
        assertEquals(8, binding.drinkCups.childCount)
        assertEquals(DrinkData.eatList().value!!.map { it.name },
            (0 until binding.eat.childCount).map { binding.eat.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() })
    }
}
