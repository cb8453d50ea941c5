/*
 * Shows a walking screen where the step count from a bound step service drives a reward button, a
 * progress bar and five daily milestone icons, with their claim states kept in WalkPrefs. The
 * fragment binds to TodayStepService once the activity-recognition or body-sensor permission is
 * held. It keeps a step listener registered while resumed, and each update goes through postSteps
 * onto the main thread into refreshSteps. Click handlers sit in the companion object and take the
 * fragment explicitly; most open a reward dialog and write the outcome back to WalkPrefs.
 * Decorative views bounce or rotate with animators kept in a view tag so onResume and onPause can
 * start and cancel them, and a 1.5-second ad-readiness poll can reveal one more gold icon.
 */
package com.lorsalin.walk.ui

import android.Manifest
import android.animation.ObjectAnimator
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.`fun`.ad.sdk.FunAdFactory
import com.`fun`.ad.sdk.FunAdSdk
import com.lorsalin.video.common.ViewUtils
import com.lorsalin.video.getAppBridgeManager
import com.lorsalin.video.navigate
import com.lorsalin.video.base.BaseFragment
import com.lorsalin.walk.core.StepCallbacks
import com.lorsalin.walk.core.StepService
import com.lorsalin.walk.core.TodayStepService
import app.walk.databinding.WalkFragmentBinding
import com.walk.sprite.space.raid.eject.R
import app.data.WalkPrefs
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

@Route(path = "/walk/walk")
class WalkFragment : BaseFragment() {

        companion object {
            /**
             * Step thresholds for the five daily icons, in the same order as dailyIcons and the
             * daily texts. Each value is both the icon's tag and its WalkPrefs key. refreshSteps
             * treats the first and last entries as the bounds of the progress bar.
             */
            private val thresholds = arrayOf(1, 1000, 3000, 5000, 10000)

            /**
             * The threshold comes from the Int tag set in onViewCreated, and an untagged icon does
             * nothing. The live count is read from the service, with 0 used when it is not
             * connected. Because of that, the 1-step icon shows the toast until the service binds.
             */
            private fun onDailyIconClick(imageView: ImageView, fragment: WalkFragment, view: View) {
                (imageView.tag as? Int)?.let { threshold ->
                    if ((fragment.stepService?.getStepCount() ?: 0) >= threshold) {
                        // 达到, 点开弹激励广告
                        getAppBridgeManager().showRewardDialog(fragment.requireActivity(), "VC0002") { success ->
                            if (success) {
                                // State 2 marks the milestone as claimed, so later refreshSteps
                                // calls leave it alone and updateDailyState disables the icon.
                                WalkPrefs.setDailyGotRewardStep(threshold, 2)
                                fragment.updateDailyState(imageView, 2)
                            }
                        }
                    } else {
                        ViewUtils.showToast(fragment.getString(R.string.wk_step_not_enough))
                    }
                }
            }

            /**
             * The click does not recheck the unclaimed amount. It relies on refreshSteps keeping
             * the button disabled while fewer than 100 unclaimed steps remain.
             */
            private fun onGetStepClick(fragment: WalkFragment, view: View) {
                getAppBridgeManager().onEvent("wk_top_step_get_click")
                getAppBridgeManager().showRewardDialog(fragment.requireActivity(), "VC0002") { success ->
                    if (success) {
                        // Each successful claim moves the claimed total up by 100, for example
                        // from 200 to 300. The refresh that follows then recomputes the button
                        // state from the new total.
                        WalkPrefs.setGot100RewardTotal(WalkPrefs.getGot100RewardTotal() + 100)
                        fragment.stepService?.let { service -> fragment.postSteps(service.getStepCount()) }
                    }
                }
            }

            private fun onVideoClick(view: View) {
                navigate("/app/pageContainer") {
                    withString("pagePath", "/app/video")
                }
            }

            private fun onAnswerClick(view: View) {
                navigate("/app/pageContainer") {
                    withString("pagePath", "/app/answer")
                }
            }

            private fun onDailyCashClick(view: View) {
                getAppBridgeManager().onEvent("point_re_click")
                navigate("/app/dailyCash")
            }

            private fun onVideoRedClick(fragment: WalkFragment, view: View) {
                getAppBridgeManager().onEvent("video_get_red_click")
                getAppBridgeManager().showRewardDialog(fragment.requireActivity(), "VC0002")
            }

            /**
             * Share state runs 0 → 1 → 2. From 0, StepRewardDialog moves it to 1 and shows the get
             * image. From 1, a successful reward moves it to 2 and hides the button. At 2 the view
             * is already gone from onViewCreated.
             */
            private fun onShareClick(fragment: WalkFragment, binding: WalkFragmentBinding, view: View) {
                getAppBridgeManager().onEvent("wk_share_click")
                if (WalkPrefs.getTodayShareStatus() == 1) {
                    getAppBridgeManager().onEvent("wk_share_get_click")
                    getAppBridgeManager().showRewardDialog(fragment.requireActivity(), "VC0002") { success ->
                        if (success) {
                            WalkPrefs.setTodayShareStatus(2)
                            binding.share.visibility = View.GONE
                        }
                    }
                } else {
                    StepRewardDialog(fragment.requireContext(), fragment.stepService?.getStepCount() ?: 0) { success ->
                        if (success) {
                            WalkPrefs.setTodayShareStatus(1)
                            binding.share.setImageResource(R.drawable.wk_get)
                        }
                    }.show()
                }
            }

            private fun onBoxClick(fragment: WalkFragment, view: View) {
                getAppBridgeManager().onEvent("wk_box_click")
                getAppBridgeManager().showRewardDialog(fragment.requireActivity(), "VC0002")
            }
            /**
             * This must run on the main thread because it touches views, which postSteps ensures.
             * For example, with steps 250 and a claimed total of 100, delta is 150, so the button
             * is enabled with the argument 200. With a claimed total of 200, delta is 50, so the
             * button stays disabled and shows 50 more steps needed. If the claimed total exceeds
             * steps, delta is negative and the shown remainder exceeds 100.
             */
            private fun refreshSteps(fragment: WalkFragment, steps: Int) {
                fragment.binding.stepCount.text = steps.toString()
                val got100RewardTotal = WalkPrefs.getGot100RewardTotal()
                val delta = steps - got100RewardTotal
                if (delta >= 100) {
                    fragment.binding.getButton.isEnabled = true
                    fragment.binding.getButton.text = fragment.getString(R.string.wk_get_count_reward, got100RewardTotal + 100)
                } else {
                    fragment.binding.getButton.isEnabled = false
                    fragment.binding.getButton.text = fragment.getString(R.string.wk_get_count_reward_not, 100 - delta)
                }
                // Progress is steps over 10000, so 2500 steps gives 0.25. Counts above 10000 pass
                // a value above 1.
                fragment.binding.stepProgress.setProgress(steps * 1.0f / 10000)

                // Persists each milestone's state: 0 while below its threshold, and 1 once reached
                // unless already claimed (2). The unlock event fires on every refresh in which a
                // reached milestone is still unclaimed, not only the first time.
                thresholds.forEachIndexed { index, threshold ->
                    if (steps >= threshold) {
                        if (WalkPrefs.getDailyGotRewardStep(threshold) != 2) {
                            WalkPrefs.setDailyGotRewardStep(threshold, 1)
                            getAppBridgeManager().onEvent("wk_daily_" + (index + 1) + "_unlock")
                        }
                    } else {
                        WalkPrefs.setDailyGotRewardStep(threshold, 0)
                    }
                }
                for (icon in fragment.dailyIcons) {
                    val threshold = icon.tag as Int
                    val state = WalkPrefs.getDailyGotRewardStep(threshold)
                    fragment.updateDailyState(icon, state)
                }
                // At 1 step or fewer the bar gets a fixed width of 10, and at 10000 or more it
                // gets width 0. Between those, the bar is sized relative to the two icons that
                // bracket the count.
                if (steps <= thresholds.first()) {
                    fragment.binding.progress.updateLayoutParams<ViewGroup.LayoutParams> {
                        width = 10
                    }
                } else if (steps >= thresholds.last()) {
                    fragment.binding.progress.updateLayoutParams<ViewGroup.LayoutParams> {
                        width = 0
                    }
                } else {
                    // The first threshold not below steps picks the segment. For 2000 steps, index
                    // is 2 (3000), so the segment runs from icon 1 to icon 2 with sub 2000 and
                    // offset 1000, giving a fraction of 0.5. Index is at least 1 here because
                    // steps > 1.
                    val index = thresholds.indexOfFirst { steps <= it }
                    val start = fragment.dailyIcons[index - 1]
                    val end = fragment.dailyIcons[index]
                    val sub = thresholds[index] - thresholds[index - 1]
                    val offset = steps - thresholds[index - 1]
                    fragment.adjustProgressWidth(start, end, offset * 1.0f / sub)
                }
            }
        }

    /**
     * The binding is inflated once per fragment instance, and onCreateView returns that same root,
     * ignoring its inflater and container.
     */
    private val binding by lazy {
        WalkFragmentBinding.inflate(
            layoutInflater,
        )
    }

    private val dailyIcons by lazy {
        arrayOf(binding.daily1, binding.daily2, binding.daily3, binding.daily4, binding.daily5)
    }

    private var stepService: StepService? = null

    /**
     * Records whether bindService returned true, so onDestroyView unbinds only after a binding
     * that succeeded.
     */
    private var bound = false

    private val callback by lazy {
        StepCallback()
    }

    private val connection by lazy {
        StepServiceConnection()
    }

    /**
     * Replay 1 with one extra buffer slot and DROP_OLDEST means tryEmit never suspends or fails.
     * The collector always gets the latest readiness value.
     */
    private val adReadyFlow = MutableSharedFlow<Boolean>(
        1, 1, BufferOverflow.DROP_OLDEST
    )


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The end and middle labels are fixed to match the last and middle thresholds.
        binding.end.text = "10000"
        binding.middle.text = "5000"
        binding.getButton.isEnabled = false
        binding.getButton.setOnClickListener { onGetStepClick(this, it) }
        binding.video.setOnClickListener { onVideoClick(it) }
        binding.answer.setOnClickListener { onAnswerClick(it) }
        binding.dailyCash.setOnClickListener { onDailyCashClick(it) }
        binding.homeRed.setOnClickListener { onVideoRedClick(this, it) }
        when (WalkPrefs.getTodayShareStatus()) {
            1 -> {
                binding.share.visibility = View.VISIBLE
                binding.share.setImageResource(R.drawable.wk_get)
            }

            2 -> {
                binding.share.visibility = View.GONE
            }

            else -> {
                binding.share.visibility = View.VISIBLE
                binding.share.setImageResource(R.drawable.wk_share)
            }
        }
        binding.share.setOnClickListener { onShareClick(this, binding, it) }
        // Each gold view gets its own bounce animator, stored in its tag for onResume and onPause.
        listOf(binding.gold1, binding.gold2, binding.gold3, binding.gold4).forEach(::runBounceAnimation)
        ViewUtils.setOnClickListeners(arrayOf(binding.gold1, binding.gold2, binding.gold3, binding.gold4)) {
            getAppBridgeManager().onEvent("wk_gold_click")
            getAppBridgeManager().showRewardDialog(requireActivity(), "VC0002")
        }
        listOf(
            binding.dailyText1,
            binding.dailyText2,
            binding.dailyText3,
            binding.dailyText4,
            binding.dailyText5,
        ).forEachIndexed { index, tv ->
            val icon = dailyIcons[index]
            // The tag carries the threshold that onDailyIconClick and refreshSteps read back as an
            // Int.
            icon.setTag(thresholds[index])
            // The span shrinks only the final character, the step unit, to 8 dip because the
            // second AbsoluteSizeSpan argument is true.
            tv.text = SpannableString("${thresholds[index]}步").apply {
                setSpan(
                    AbsoluteSizeSpan(8, true),
                    length - 1,
                    length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        binding.box.setOnClickListener { onBoxClick(this, it) }
        Glide.with(binding.box).asGif().load(R.drawable.wk_box_anim).into(binding.box)
        Glide.with(binding.run).asGif().load(R.drawable.wk_run)
            .format(DecodeFormat.PREFER_ARGB_8888).into(binding.run)
        ObjectAnimator.ofFloat(binding.boxLight, View.ROTATION, 0f, 360f)
            .apply {
                // One full turn takes 6 seconds at constant speed and repeats indefinitely.
                duration = 6000
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
                start()
                // Shares the bounce tag key so onResume/onPause start and cancel this rotation together with
                // the gold views.
                binding.boxLight.setTag(R.id.wk_bounce_anim_tag, this)
            }
        // Until the first step update arrives, every icon starts with the same layered drawable
        // that updateDailyState uses for state 0.
        for (iv in dailyIcons) {
            iv.setImageDrawable(
                LayerDrawable(
                    arrayOf(
                        ContextCompat.getDrawable(requireContext(), R.drawable.wk_daily_red),
                        ColorDrawable(Color.parseColor("#A0FFFFFF")),
                    ),
                ),
            )
            iv.setOnClickListener { onDailyIconClick(iv, this, it) }
        }
        // Runs only while the fragment is resumed and suspends otherwise. Every 1.5 seconds it
        // checks whether the ad SDK has finished initializing and has an ad ready for this app id.
        // An uninitialized SDK counts as not ready.
        lifecycleScope.launchWhenResumed {
            while (isActive) {
                val adFactory: FunAdFactory? = if (FunAdSdk.isSdkInitializeComplete()) {
                    FunAdSdk.getAdFactory()
                } else {
                    null
                }
                adReadyFlow.tryEmit(
                    adFactory != null && adFactory.isAdReady(getAppBridgeManager().getAppId())
                )
                delay(1500)
            }
        }
        lifecycleScope.launch {
            adReadyFlow.collect(object : FlowCollector<Boolean> {
                private suspend fun updateGoldVisibility(value: Boolean) {
                    // Acts only on the first ready signal while gold2 is gone, so repeated true
                    // values do not reposition it.
                    if (value && binding.gold2.isGone) {
                        binding.gold2.visibility = View.VISIBLE
                        with(binding.gold2.layoutParams as ConstraintLayout.LayoutParams) {
                            // nextInt excludes its upper bound, so the angle is 300–330 or 30–80
                            // degrees. Each range is picked with equal chance. Reassigning
                            // layoutParams applies the new angle.
                            circleAngle = if (Random.nextBoolean()) {
                                Random.nextInt(300, 331)
                            } else {
                                Random.nextInt(30, 81)
                            }.toFloat()
                            binding.gold2.layoutParams = this
                        }
                        // Starts a fresh animator and overwrites the tag, so onResume/onPause control this
                        // one.
                        runBounceAnimation(binding.gold2)
                    }
                }

                override suspend fun emit(value: Boolean) {
                    updateGoldVisibility(value)
                }
            })
        }
        // From Android Q the step sensor needs ACTIVITY_RECOGNITION, and earlier versions check
        // BODY_SENSORS. Either branch binds at once when the permission is granted, or requests it
        // with code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.ACTIVITY_RECOGNITION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                bindStepService()
            } else {
                requestPermissions(arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), 100)
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.BODY_SENSORS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                bindStepService()
            } else {
                requestPermissions(arrayOf(Manifest.permission.BODY_SENSORS), 100)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 100 matches the request in onViewCreated. firstOrNull treats an empty
        // result, as from a cancelled request, as not granted.
        if (requestCode == 100 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            bindStepService()
        }
    }

    override fun onResume() {
        super.onResume()
        // Does nothing until the service is connected. onServiceConnected registers the callback
        // in that case.
        stepService?.registerListener(callback)
        // Restarts whatever animator each view's tag holds, including the replacement created for
        // gold2 after an ad-ready signal.
        listOf(binding.gold1, binding.gold2, binding.gold3, binding.gold4, binding.boxLight)
            .forEach { v ->
                (v.getTag(R.id.wk_bounce_anim_tag) as? ObjectAnimator)
                    ?.start()
            }
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here stops step updates from reaching the views while the fragment is not
        // resumed.
        stepService?.unregisterListener(callback)
        listOf(binding.gold1, binding.gold2, binding.gold3, binding.gold4, binding.boxLight)
            .forEach { v ->
                (v.getTag(R.id.wk_bounce_anim_tag) as? ObjectAnimator)
                    ?.cancel()
            }
    }

    /**
     * The random delay of 0–300 ms keeps the icons from bouncing in lockstep. The tag lets onResume/onPause
     * restart or cancel the animator.
     */
    private fun runBounceAnimation(view: View) {
        // Each 2-second cycle moves the view down 15 px, up to −15 px and back to 0 at constant
        // speed.
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, 15f, -15f, 0f)
            .apply {
                repeatCount = ObjectAnimator.INFINITE
                duration = 2000
                interpolator = LinearInterpolator()
                startDelay = (0L..300L).random()
                start()
                view.setTag(R.id.wk_bounce_anim_tag, this)
            }
    }

    /**
     * Width runs from the progress view's left edge to a point the given fraction of the way
     * across the gap between the two icons. For example, start.right 200, end.left 300, fraction
     * 0.5 and progress.left 20 give 200 + 50 − 20 + 3 = 233. The result is never below 10, and it
     * uses positions from the last layout pass.
     */
    private fun adjustProgressWidth(start: View, end: View, offset: Float) {
        val total = end.left - start.right
        val sub = (total * offset).toInt()
        binding.progress.updateLayoutParams<ViewGroup.LayoutParams> {
            width = ((start.right + sub - binding.progress.left) + 3).coerceAtLeast(10)
        }
    }

    private fun bindStepService() {
        activity?.let {
            val intent = Intent(it, TodayStepService::class.java)
            // The service is started as a foreground service before binding, then bound with
            // BIND_AUTO_CREATE. Nothing happens when the fragment has no activity.
            ContextCompat.startForegroundService(it, intent)
            bound = it.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        }
    }

    /** Pairs with the binding made from onViewCreated, which binds again when the view is recreated. */
    override fun onDestroyView() {
        // The service reference is cleared with the binding, so onResume registers nothing until a
        // new connection arrives.
        if (bound) {
            activity?.unbindService(connection)
            bound = false
            stepService = null
        }
        super.onDestroyView()
    }

    /**
     * State 1 shows the red icon, and state 2 shows the claimed image with clicks disabled. Any
     * other value shows the red icon under a color layer. That icon stays clickable, so a tap
     * gives the not-enough toast.
     */
    private fun updateDailyState(icon: ImageView, state: Int) {
        when (state) {
            1 -> {
                icon.isEnabled = true
                icon.setImageResource(R.drawable.wk_daily_red)
            }

            2 -> {
                icon.isEnabled = false
                icon.setImageResource(R.drawable.wk_daily_got)
            }

            else -> {
                icon.isEnabled = true
                icon.setImageDrawable(
                    LayerDrawable(
                        arrayOf(
                            ContextCompat.getDrawable(requireContext(), R.drawable.wk_daily_red),
                            ColorDrawable(Color.parseColor("#A0FFFFFF")),
                        ),
                    ),
                )
            }
        }
    }

    /**
     * Posting to the root view's queue moves the refresh onto the main thread, whichever thread
     * the step listener is called on. Updates are handled in the order they are posted.
     */
    fun postSteps(steps: Int) {
        binding.root.post {
            refreshSteps(this, steps)
        }
    }

    private inner class StepServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Registers here as well because onResume may have run before the service was connected.
            stepService = StepService.StepServiceStub.asInterface(service)
            stepService?.registerListener(callback)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Only the reference is cleared here, and bound stays true, so onDestroyView still
            // unbinds the connection.
            stepService = null
        }
    }

    private inner class StepCallback : StepCallbacks.StepListener() {
        override fun onStepChanged(steps: Int) {
            // Every step change goes through postSteps, so refreshSteps runs on the main thread.
            postSteps(steps)
        }

        override fun onReset() {
            // Clears the claimed-100 total, every daily state and today's share, so claims start
            // over after a step reset.
            WalkPrefs.setGot100RewardTotal(0)
            thresholds.forEach {
                WalkPrefs.setDailyGotRewardStep(it, 0)
            }
            WalkPrefs.setTodayShareStatus(0)
        }
    }
}
