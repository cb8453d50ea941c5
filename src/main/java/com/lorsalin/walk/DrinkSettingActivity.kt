/*
 * Settings screen for the eight reminder slots, shown as a list. Each row's switch and time text
 * write to WalkPrefs. When a switch turns on, scheduleDrinkReminder adds the slot's calendar
 * reminder. When it turns off, the event is deleted by its DrinkRemind description. Calendar
 * permissions are requested when the screen opens, but the rows do not wait for the answer.
 */
package com.lorsalin.walk

import android.Manifest
import android.app.TimePickerDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.CalendarHelper
import app.data.WalkPrefs
import app.walk.databinding.DrinkSettingItemBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorsalin.video.base.BaseActivity
import com.lorsalin.walk.ui.scheduleDrinkReminder
import com.walk.sprite.space.raid.eject.R

/**
 * The eight drink reminder slots: each can be switched on or off and given another time, and its
 * calendar reminder follows.
 */
@Route(path = "/walk/drink/setting")
class DrinkSettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wk_drink_setting)
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        val list = findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = SlotAdapter()

        // Keeps only the permissions not yet granted, so the prompt asks only for what is missing
        // and is skipped when both are held.
        val permissions = listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
            .filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        if (permissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toTypedArray(), 100)
        }
    }

    private class SlotHolder(val binding: DrinkSettingItemBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class SlotAdapter : RecyclerView.Adapter<SlotHolder>() {
        /**
         * Fixed at eight rows, so positions 0 to 7 double as the slot numbers passed to WalkPrefs,
         * TimeSlots and the reminder tag.
         */
        override fun getItemCount(): Int = 8

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotHolder {
            return SlotHolder(DrinkSettingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: SlotHolder, position: Int) {
            val binding = holder.binding
            binding.time.text = TimeSlots.getTime(position)
            // The listener is detached before isChecked is set. A recycled row still carries the
            // listener of its previous position, and that listener would otherwise fire and write
            // this row's state into the old slot.
            binding.switcher.setOnCheckedChangeListener(null)
            binding.switcher.isChecked = WalkPrefs.isTodayRemindEnabled(position)
            binding.switcher.setOnCheckedChangeListener { _, enabled ->
                WalkPrefs.setTodayRemindEnabled(position, enabled)
                if (enabled) {
                    scheduleDrinkReminder(this@DrinkSettingActivity, position)
                } else {
                    // The tag must match the one scheduleDrinkReminder writes, DrinkRemind
                    // followed by the slot number.
                    CalendarHelper.deleteEventByDescription(this@DrinkSettingActivity, "DrinkRemind$position")
                }
            }
            binding.time.setOnClickListener {
                // Expects an HH:mm text. For example, 08:30 becomes hour 8 and minute 30.
                val (hour, minute) = TimeSlots.getTime(position).split(":").map { it.toInt() }
                // The final true asks for a 24-hour picker. The chosen time is saved zero-padded,
                // so 7:05 is stored as 07:05.
                TimePickerDialog(this@DrinkSettingActivity, { _, newHour, newMinute ->
                    WalkPrefs.setTodayRemindTime(position, String.format("%02d:%02d", newHour, newMinute))
                    // Rebinds this row so that its text shows the slot's time again.
                    notifyItemChanged(position)
                    // addDrinkReminder replaces the slot's event, so the reminder moves.
                    if (WalkPrefs.isTodayRemindEnabled(position)) {
                        scheduleDrinkReminder(this@DrinkSettingActivity, position)
                    }
                }, hour, minute, true).show()
            }
        }
    }
}
