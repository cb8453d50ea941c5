/*
 * Shows a daily water tracker of eight cups and a list of meal items, opened through the
 * "/walk/drink" route. A drink can start from drinkButton, the count text or any cup. It must pass
 * a daily limit, a five-minute spacing check and a reward dialog before WalkPrefs is updated and
 * refresh() redraws the button, progress, counter and cup grid. Meal items come from the
 * DrinkData.eatList() LiveData, are sorted by status and shown by EatAdapter; a rewarded tap sets
 * an item's status to 2 and republishes the list. A time receiver, registered in onViewCreated and
 * unregistered in onDestroyView, calls refresh() on every minute tick or clock change.
 */
package com.lorsalin.walk.ui

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.lorsalin.video.getAppBridgeManager
import com.lorsalin.video.base.BaseFragment
import com.lorsalin.video.common.ViewUtils
import com.lorsalin.video.navigate
import com.walk.sprite.space.raid.eject.R
import app.data.WalkPrefs
import app.walk.databinding.EatItemBinding
import app.walk.databinding.FragmentDrinkBinding
import app.walk.databinding.WalkCupItemBinding

@Route(path = "/walk/drink")
class DrinkFragment : BaseFragment() {

    /**
     * Inflated lazily once per fragment instance and returned from onCreateView, so every view
     * reference below points into this single binding.
     */
    private val binding by lazy {
        FragmentDrinkBinding.inflate(layoutInflater)
    }
    private val cupAdapter by lazy {
        CupAdapter()
    }
    private val eatAdapter by lazy {
        EatAdapter()
    }
    private val timeReceiver by lazy {
        TimeReceiver()
    }

    /**
     * Listens for minute ticks and clock changes so the button and counter are recomputed while
     * the screen stays open.
     */
    inner class TimeReceiver : BroadcastReceiver() {
        init {
            // Runs when the lazy timeReceiver is first touched, which is the registration in
            // onViewCreated, so DrinkData.timeTick() is already set before the first broadcast
            // arrives.
            DrinkData.timeTick().value = true
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            if (Intent.ACTION_TIME_TICK == intent?.action
                ||
                Intent.ACTION_TIME_CHANGED == intent?.action
            ) {
                DrinkData.timeTick().value = true
                refresh()
            }
        }
    }

    /**
     * Tapping any cup forwards to drinkButton, so a cup tap goes through the same count limit,
     * spacing check and reward dialog as the button.
     */
    inner class CupViewHolder(val binding: WalkCupItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener { onItemClick(this@DrinkFragment, it) }
        }

        private fun onItemClick(fragment: DrinkFragment, view: View) {
            fragment.binding.drinkButton.performClick()
        }
    }

    inner class CupAdapter : RecyclerView.Adapter<CupViewHolder>() {
        override fun getItemCount(): Int {
            // Fixed at eight cups, matching the progress maximum of 8 and the eight-column grid,
            // so the cups fill exactly one row.
            return 8
        }

        override fun onBindViewHolder(holder: CupViewHolder, position: Int) {
            bindCup(holder.binding, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CupViewHolder {
            return CupViewHolder(
                WalkCupItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    inner class EatViewHolder(val binding: EatItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class EatAdapter : RecyclerView.Adapter<EatViewHolder>() {
        /**
         * Local copy replaced wholesale by setItems; its order matches the list sorted in place by
         * onEatListChanged.
         */
        private val items = ArrayList<EatItem>()
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: EatViewHolder, position: Int) {
            val item = items.get(position)
            val binding = holder.binding
            bindEat(binding, item)
            // The listener captures the bound position and looks it up again in
            // DrinkData.eatList() on tap, which holds the same list object that onEatListChanged
            // sorted.
            binding.button.setOnClickListener {
                onItemClick(
                    position,
                    this@DrinkFragment,
                    it
                )
            }
        }

        private fun onItemClick(position: Int, fragment: DrinkFragment, view: View) {
            // Does nothing while the LiveData holds no list yet.
            val items = DrinkData.eatList().value ?: return
            val item = items[position]
            // The event name is built from the item's icon, e.g. an icon "rice" gives
            // "rice_click".
            getAppBridgeManager().onEvent("${item.icon}_click")
            getAppBridgeManager().showRewardDialog(fragment.requireActivity(), "VC0002") {
                // Only a true result marks the item; reassigning the same list notifies observers,
                // which re-sort it so the item moves below items with status 0 or 1.
                if (it) {
                    items[position].status = 2
                    DrinkData.eatList().value = items
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EatViewHolder {
            return EatViewHolder(
                EatItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        /**
         * Clears and then copies, so the adapter does not share the caller's list;
         * notifyDataSetChanged rebinds every row because no diff is computed.
         */
        fun setItems(value: List<EatItem>) {
            items.clear()
            items.addAll(value)
            notifyDataSetChanged()
        }
    }

    private fun scheduleReminders() {
        // Indices 0 to 7 cover the eight cups; only those enabled in WalkPrefs for today get a
        // reminder.
        for (i in 0..7) {
            if (WalkPrefs.isTodayRemindEnabled(i)) {
                scheduleDrinkReminder(requireContext(), i)
            }
        }
    }

    private fun refresh() {
        val drinkCount = todayDrinkCount()
        // Counts 0 to 7 leave a cup to drink, and the label names the next one, e.g. 3 cups drunk
        // shows 4; 8 or more disables the button and shows the finished text.
        if (drinkCount <= 7) {
            binding.drinkButton.setText(getString(R.string.wk_drink_btn_tip, drinkCount + 1))
            binding.drinkButton.setEnabled(true)
        } else {
            binding.drinkButton.setText(getString(R.string.wk_drink_already))
            binding.drinkButton.setEnabled(false)
        }
        binding.drinkProgress.setProgress(drinkCount)
        // Shown as "3/8" for three cups; afterwards all eight cups are rebound through bindCup.
        binding.countText.text = "$drinkCount/8"
        cupAdapter.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        binding.animView.pause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 100 is the request code used in onViewCreated; reminders are scheduled once the
        // permission dialog returns, and grantResults are not consulted.
        if (requestCode == 100) {
            scheduleReminders()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.animView.resume()
    }

    companion object {
        /**
         * Logs the reminder click and opens the reminder settings route; it uses no fragment
         * state.
         */
        private fun onRemindClick(view: View) {
            getAppBridgeManager().onEvent("dk_remind_click")
            navigate("/walk/drink/setting")
        }

        private fun onEatListChanged(fragment: DrinkFragment, list: MutableList<EatItem>) {
            // Sorts in place, stably and ascending by status, so e.g. statuses [2,0,1] become
            // [0,1,2] in the very list the LiveData holds, and equal statuses keep their order.
            if (list.size > 1) {
                list.sortWith { o1, o2 ->
                    o1.status.compareTo(o2.status)
                }
            }
            fragment.eatAdapter.setItems(list)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroyView() {
        // Mirrors the registration in onViewCreated, which is also skipped when the fragment has
        // no activity, and stops refresh() from being called after the view is gone.
        val activity = this.activity
        if (activity != null) {
            activity.unregisterReceiver(timeReceiver)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.animView.setScaleY(-1.0f)
        // Eight steps, one per cup, so setProgress(drinkCount) fills the bar exactly at 8.
        binding.drinkProgress.setMax(8)
        binding.remindButton.setOnClickListener{onRemindClick(it)}

        // Eight columns for the eight items of CupAdapter.
        binding.cupList.setLayoutManager(GridLayoutManager(requireContext(), 8))
        binding.cupList.setAdapter(cupAdapter)

        // The count text and the button share one handler, which a cup tap also reaches through
        // performClick.
        ViewUtils.setOnClickListeners(arrayOf(binding.countText,binding.drinkButton)) {
            val drinkCount = WalkPrefs.getTodayDrinkCount()
            // Caps drinking at eight cups per day.
            if (drinkCount >= 8) {
                return@setOnClickListeners
            }
            // Reads the time stored under the current count, the same index setTodayDrinkTime used
            // when that count was reached; e.g. after the second cup, both the count and the time
            // index are 2.
            val drinkTime = WalkPrefs.getTodayDrinkTime(drinkCount)
            // at least five minutes between two cups
            if (Math.abs(System.currentTimeMillis() - drinkTime) <= 300_000) {
                ViewUtils.showToast(getString(R.string.wk_drink_too_closely))
                return@setOnClickListeners
            }

            // The event names the cup about to be drunk, e.g. "dk_3_click" when two are done.
            getAppBridgeManager().onEvent("dk_${WalkPrefs.getTodayDrinkCount() + 1}_click")
            getAppBridgeManager().showRewardDialog(requireActivity(), "VC0002") {
                if (it) {
                    // The count is read again inside the callback rather than reusing drinkCount,
                    // so the value current when the dialog closes is the one incremented.
                    val newCount: Int = WalkPrefs.getTodayDrinkCount() + 1
                    WalkPrefs.setTodayDrinkCount(newCount)
                    WalkPrefs.setTodayDrinkTime(newCount, System.currentTimeMillis())
                    refresh()
                }
            }
        }

        // The list never scrolls vertically by itself.
        binding.eatList.setLayoutManager(object : LinearLayoutManager(requireContext()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        })
        binding.eatList.setAdapter(eatAdapter)
        Glide.with(binding.cupAnim).asGif().load(R.drawable.wk_cup_anim).into(binding.cupAnim)

        // Bound to viewLifecycleOwner, so observing stops with the view and starts again when the
        // view is recreated.
        DrinkData.eatList().observe(viewLifecycleOwner) {
            onEatListChanged(this, it)
        }

        val activity = this.activity
        if (activity != null) {
            val timeFilter = IntentFilter()
            timeFilter.addAction(Intent.ACTION_TIME_TICK)
            timeFilter.addAction(Intent.ACTION_TIME_CHANGED)
            // Registered on the activity, so onDestroyView must unregister it on the activity too.
            activity.registerReceiver(timeReceiver, timeFilter)
        }

        // Draws the initial state before any tick arrives.
        refresh()

        // Only the missing calendar permissions are requested. When both are already granted,
        // reminders are scheduled at once; otherwise onRequestPermissionsResult schedules them for
        // request code 100.
        val permissions = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CALENDAR)
            !=
            PackageManager.PERMISSION_GRANTED
        ) {
            permissions.add(Manifest.permission.READ_CALENDAR)
        }
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_CALENDAR)
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissions.add(Manifest.permission.WRITE_CALENDAR)
        }
        if (permissions.isEmpty()) {
            scheduleReminders()
        } else {
            requestPermissions(permissions.toTypedArray(), 100)
        }
    }
}
