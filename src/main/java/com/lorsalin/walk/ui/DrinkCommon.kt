/*
 * Shared drink and meal helpers. todayDrinkCount handles the day change by clearing stale cup
 * data. bindCup and bindEat draw one cup and one meal row from WalkPrefs and an EatItem.
 * scheduleDrinkReminder turns a slot's HH:mm time into a calendar reminder tagged DrinkRemind with
 * the slot number. Cup times are stored by 1-based cup number, so cup n's time is at index n and
 * index drinkCount holds the latest.
 */
package com.lorsalin.walk.ui

import android.content.Context
import android.view.View
import app.data.CalendarHelper
import app.data.WalkPrefs
import app.walk.databinding.EatItemBinding
import app.walk.databinding.WalkCupItemBinding
import com.lorsalin.video.utils.DateUtils
import com.lorsalin.walk.TimeSlots
import com.walk.sprite.space.raid.eject.R
import java.util.Calendar
import java.util.Date

/**
 * Today's cup count. The latest cup's time is stored at index drinkCount; if it is unset or not
 * today, the day's cups are cleared and the count is 0.
 */
fun todayDrinkCount(): Int {
    var drinkCount = WalkPrefs.getTodayDrinkCount()
    // With no cups the time at index 0 is 0 after a clear, so the clear runs again and the result
    // is still 0.
    val drinkTime = WalkPrefs.getTodayDrinkTime(drinkCount)
    if ((drinkTime == 0L) || !DateUtils.isSameDay(
            drinkTime,
            System.currentTimeMillis()
        )
    ) {
        WalkPrefs.setTodayDrinkCount(0)
        // Clears times 0 to 7 and sets the count to 0, so the next drink starts again at cup 1.
        for (i in 0..7) {
            WalkPrefs.setTodayDrinkTime(i, 0)
        }
        drinkCount = 0
    }
    return drinkCount
}

/**
 * With a count of 3, cups 0–2 show their drink time, cup 3 is the selectable next one, and cups
 * 4–7 are locked.
 */
fun bindCup(binding: WalkCupItemBinding, position: Int) {
    val context = binding.root.context
    // Reads the stored count without checking the day, so todayDrinkCount must run first to handle
    // a new day, as refreshDrinks does.
    val current = WalkPrefs.getTodayDrinkCount()
    if (position < current) {
        val format = DrinkData.dateFormat()
        binding.number.setText(
            format.format(
                Date(WalkPrefs.getTodayDrinkTime(position + 1))
            )
        )
        binding.status.setImageResource(R.drawable.wk_cup_done)
        binding.select.visibility = View.INVISIBLE
        binding.root.isSelected = false
    } else if (position == current) {
        // The label uses the 1-based cup number. For example, position 3 reads cup 4.
        binding.number.setText(context.getString(R.string.wk_cup_num, position + 1))
        binding.status.setImageResource(R.drawable.wk_cup_can)
        binding.select.visibility = View.VISIBLE
        binding.root.isSelected = true
    } else {
        binding.number.setText(context.getString(R.string.wk_cup_num, position + 1))
        binding.status.setImageResource(R.drawable.wk_cup_lock)
        binding.select.visibility = View.INVISIBLE
        binding.root.isSelected = false
    }
}

fun bindEat(binding: EatItemBinding, item: EatItem) {
    val context = binding.root.context
    // getIdentifier returns 0 when no drawable has that name.
    binding.icon.setImageResource(
        context.resources.getIdentifier(
            item.icon,
            "drawable",
            context.getPackageName()
        )
    )
    binding.name.setText(item.name)
    // A time range is shown only when both ends are present.
    if (item.startTime.isNotEmpty() && item.endTime.isNotEmpty()) {
        binding.time.setText(item.startTime + "~" + item.endTime)
    } else {
        binding.time.setText("")
    }
    // Only status 0 leaves the button enabled.
    when (item.status) {
        0 -> {
            binding.button.setText(R.string.wk_eat_status_can)
            binding.button.setEnabled(true)
        }

        1 -> {
            binding.button.setText(R.string.wk_eat_status_miss)
            binding.button.setEnabled(false)
        }

        2 -> {
            binding.button.setText(R.string.wk_eat_status_complete)
            binding.button.setEnabled(false)
        }

        3 -> {
            binding.button.setText(R.string.wk_eat_status_not)
            binding.button.setEnabled(false)
        }
    }
}

/**
 * Adds the calendar reminder of a time slot, replacing the one it had. Only hour and minute are
 * set, so seconds come from the current time.
 */
fun scheduleDrinkReminder(context: Context, slot: Int) {
    // Expects HH:mm. For example, 21:30 splits into 21 and 30.
    val num = TimeSlots.getTime(slot).split(":")
    // The date stays today, even if that time has already passed. Milliseconds also come from the
    // current time.
    val calendar = Calendar.getInstance()
    calendar[Calendar.HOUR_OF_DAY] = num[0].toInt()
    calendar[Calendar.MINUTE] = num[1].toInt()
    // The DrinkRemind tag is the key that the settings screen uses to delete this slot's event.
    CalendarHelper.addDrinkReminder(
        context,
        context.getString(R.string.wk_remind_title, context.getString(R.string.app_name)),
        "DrinkRemind${slot}",
        calendar.timeInMillis
    )
}
