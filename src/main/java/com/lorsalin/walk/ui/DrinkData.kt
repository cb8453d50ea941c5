/*
 * Keeps today's meal list in LiveData and moves each meal's status on from the clock. load() reads
 * the saved list from WalkPrefs, and uses the raw JSON config instead when nothing is saved or the
 * save was made on another day. It then sets every meal not already at status 2: 3 before its
 * start, 1 after its end and 0 in between. It assigns the result to eatList, whose setter saves
 * it. eatList() loads lazily on first use, and each value set on timeTick loads again.
 */
package com.lorsalin.walk.ui

import androidx.lifecycle.MutableLiveData
import app.data.WalkPrefs
import com.google.gson.Gson
import com.lorsalin.video.getContext
import com.lorsalin.video.utils.DateUtils
import com.walk.sprite.space.raid.eject.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Today's meals and the clock ticks that move their statuses on.
 */
object DrinkData {
    /**
     * The only formatter behind load's clock string, and returned by dateFormat() so other code
     * can show times in the same "HH:mm" form.
     */
    private val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Every list set here is saved, so the saved config always matches what is shown.
     */
    private val eatList = object : MutableLiveData<MutableList<EatItem>>() {
        override fun setValue(value: MutableList<EatItem>?) {
            super.setValue(value)
            WalkPrefs.setEatConfigList(value)
            WalkPrefs.setLastSaveEatTime(System.currentTimeMillis())
        }
    }

    /**
     * Each tick reloads the saved list (today's defaults on a new day) and sets the statuses the
     * clock gives.
     */
    private val timeTick = object : MutableLiveData<Boolean>() {
        override fun setValue(value: Boolean?) {
            super.setValue(value)
            load()
        }
    }

    /**
     * Loads on first access, so the returned LiveData already holds a list.
     */
    fun eatList(): MutableLiveData<MutableList<EatItem>> {
        if (eatList.value == null) {
            load()
        }
        return eatList
    }

    fun timeTick(): MutableLiveData<Boolean> = timeTick

    fun dateFormat(): SimpleDateFormat = dateFormat

    private fun load() {
        val now = System.currentTimeMillis()
        var items = WalkPrefs.getEatConfigList()
        // On a new day the raw config replaces the saved list, so statuses saved yesterday,
        // including 2, are dropped.
        if (items.isEmpty() || !DateUtils.isSameDay(WalkPrefs.getLastSaveEatTime(), now)) {
            items = getContext().resources.openRawResource(R.raw.wk_eat_config).reader().use {
                Gson().fromJson(it, Array<EatItem>::class.java).toMutableList()
            }
        }
        // "HH:mm" strings compare in time order.
        val clock = dateFormat.format(Date(now))
        // Status 2 is skipped, so it survives every tick of the same day. With a start of "11:00"
        // and an end of "13:00", "10:59" gives 3, "13:00" gives 0 and "13:01" gives 1, so both end
        // minutes count as open.
        items.filter { it.status != 2 }.forEach {
            it.status = when {
                clock < it.startTime -> 3
                clock > it.endTime -> 1
                else -> 0
            }
        }
        // The setter saves the list and stamps the save time, so the next tick on the same day
        // reuses this list.
        eatList.value = items
    }
}
