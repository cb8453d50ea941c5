/*
 * Main screen. It binds to TodayStepService for live step counts, shows the day's eight cups
 * through todayDrinkCount and bindCup, and lists the meals from DrinkData.eatList. On first launch
 * the privacy dialog must be accepted before the step permission is requested, and declining
 * closes the screen. Once the permission is held, the service is started and bound. The step
 * listener is registered while the screen is resumed and removed on pause, and the binding is
 * released on destroy.
 */
package com.lorsalin.walk

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.WalkPrefs
import app.walk.databinding.EatItemBinding
import app.walk.databinding.WalkCupItemBinding
import app.walk.databinding.WalkStoreActivityBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.lorsalin.video.base.BaseActivity
import com.lorsalin.video.common.ViewUtils
import com.lorsalin.video.navigate
import com.lorsalin.walk.core.StepCallbacks
import com.lorsalin.walk.core.StepService
import com.lorsalin.walk.core.TodayStepService
import com.lorsalin.walk.ui.DrinkData
import com.lorsalin.walk.ui.EatItem
import com.lorsalin.walk.ui.bindCup
import com.lorsalin.walk.ui.bindEat
import com.lorsalin.walk.ui.todayDrinkCount
import com.walk.sprite.space.raid.eject.R

/**
 * The store build's main screen: today's steps, the eight cups and the meals. It shows no reward
 * dialog, so drinks and meals are recorded at once.
 */
class WalkStoreActivity : BaseActivity() {
    /**
     * Lazy, so the layout is inflated when onCreate first reads binding, after super.onCreate has
     * run.
     */
    private val binding by lazy { WalkStoreActivityBinding.inflate(layoutInflater) }
    private val cupAdapter = CupAdapter()
    private val eatAdapter = EatAdapter()
    private var stepService: StepService? = null
    /**
     * Set from bindService's result, so onDestroy unbinds only a connection that was actually
     * made. Unbinding one that was never bound throws.
     */
    private var bound = false

    private val stepListener = object : StepCallbacks.StepListener() {
        override fun onStepChanged(steps: Int) {
            // Posts the update to the view's queue, so the step views are changed there whichever
            // thread the service calls from.
            binding.root.post { showSteps(steps) }
        }

        override fun onReset() {
            // The store build keeps no step claims to clear; the new day's count follows.
        }
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // asInterface gives null for a binder that is not a StepService. In that case no
            // listener is registered.
            stepService = StepService.StepServiceStub.asInterface(service)
            // Registering pushes today's count at once, so the step text fills in as soon as the
            // service connects.
            stepService?.registerListener(stepListener)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Cleared so that onResume and onPause skip the service until it connects again.
            stepService = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        Glide.with(binding.run).asGif().load(R.drawable.wk_run)
            .format(DecodeFormat.PREFER_ARGB_8888).into(binding.run)
        // Four columns lay the eight cups out in two rows.
        binding.drinkCups.layoutManager = GridLayoutManager(this, 4)
        binding.drinkCups.adapter = cupAdapter
        // With a maximum of 8, the progress value is simply the number of cups drunk.
        binding.progress.max = 8
        binding.drinkButton.setOnClickListener { drink() }
        binding.eat.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean = false
        }
        binding.eat.adapter = eatAdapter
        // Any new value for the meal list redraws every row, including the value the meal button
        // writes back.
        DrinkData.eatList().observe(this) { eatAdapter.notifyDataSetChanged() }
        // This route is the one DrinkSettingActivity is registered under.
        binding.drinkRemind.setOnClickListener { navigate("/walk/drink/setting", this) }
        binding.settings.setOnClickListener { startActivity(Intent(this, WalkAboutActivity::class.java)) }

        if (WalkPrefs.isFirstOpenApp()) {
            PrivacyDialog(this) { accepted ->
                if (accepted) {
                    WalkPrefs.setFirstOpenApp(false)
                    requestStepPermission()
                } else {
                    finish()
                }
            }.show()
        } else {
            requestStepPermission()
        }
    }

    override fun onResume() {
        super.onResume()
        // The service ignores a listener that is already registered, so this only re-adds one
        // removed in onPause, and it gets the current count at once.
        stepService?.registerListener(stepListener)
        // Moves the cups and the meal statuses on to the current day and time.
        refreshDrinks()
        DrinkData.timeTick().value = true
    }

    override fun onPause() {
        super.onPause()
        stepService?.unregisterListener(stepListener)
    }

    override fun onDestroy() {
        if (bound) {
            unbindService(connection)
        }
        super.onDestroy()
    }

    /**
     * Q and later need ACTIVITY_RECOGNITION for step counting; earlier versions ask for
     * BODY_SENSORS. The service is bound once it is granted.
     */
    private fun requestStepPermission() {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Manifest.permission.ACTIVITY_RECOGNITION
        } else {
            Manifest.permission.BODY_SENSORS
        }
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            bindStepService()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(permission), 100)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only one permission is requested, so the first result decides. After a denial the
        // service stays unbound until the screen is created again.
        if (requestCode == 100 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            bindStepService()
        }
    }

    private fun bindStepService() {
        val intent = Intent(this, TodayStepService::class.java)
        // The service is started before binding so it keeps running after this screen unbinds. The
        // service calls startForeground in its onCreate, which the platform requires after
        // startForegroundService.
        ContextCompat.startForegroundService(this, intent)
        bound = bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    private fun showSteps(steps: Int) {
        binding.stepCount.text = steps.toString()
        // 10000 steps fill the gauge.
        binding.stepProgress.setProgress(steps / 10000f)
    }

    /**
     * Drinks the next cup: none past 8, and at least five minutes after the last one.
     */
    private fun drink() {
        // todayDrinkCount also clears yesterday's cups, so a new day starts from 0.
        val drinkCount = todayDrinkCount()
        if (drinkCount >= 8) {
            return
        }
        val now = System.currentTimeMillis()
        // The time at index drinkCount is the latest cup's time. With no cups it was cleared to 0,
        // so the check passes. abs also blocks a stored time up to five minutes in the future. For
        // example, if the last cup was at 10:00, a tap at 10:04 is 240000 ms apart and shows the
        // toast.
        if (Math.abs(now - WalkPrefs.getTodayDrinkTime(drinkCount)) <= 300_000) {
            ViewUtils.showToast(getString(R.string.wk_drink_too_closely))
            return
        }
        // The count is raised and the time stored at the new index, so the latest time stays at
        // index count. For example, going from 2 cups writes count 3 and the time at index 3.
        WalkPrefs.setTodayDrinkCount(drinkCount + 1)
        WalkPrefs.setTodayDrinkTime(drinkCount + 1, now)
        refreshDrinks()
    }

    private fun refreshDrinks() {
        val drinkCount = todayDrinkCount()
        binding.drinkButton.isEnabled = drinkCount < 8
        // The text names the next cup by its 1-based number. Once all eight cups are drunk, the
        // button is disabled and says so.
        binding.drinkButton.text = if (drinkCount < 8) {
            getString(R.string.wk_drink_btn_tip, drinkCount + 1)
        } else {
            getString(R.string.wk_drink_already)
        }
        binding.progress.progress = drinkCount
        binding.progressText.text = "$drinkCount/8"
        // A new count changes the state of more than one cup, so every cup is rebound.
        cupAdapter.notifyDataSetChanged()
    }

    private class CupHolder(val binding: WalkCupItemBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class CupAdapter : RecyclerView.Adapter<CupHolder>() {
        override fun getItemCount(): Int = 8

        override fun onBindViewHolder(holder: CupHolder, position: Int) = bindCup(holder.binding, position)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CupHolder {
            val holder = CupHolder(WalkCupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            // Tapping any cup drinks the next one, not the cup that was tapped.
            holder.itemView.setOnClickListener { drink() }
            return holder
        }
    }

    private class EatHolder(val binding: EatItemBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class EatAdapter : RecyclerView.Adapter<EatHolder>() {
        /**
         * If the list has no value yet, this reads a fresh empty list, so there are no rows.
         */
        private fun items(): MutableList<EatItem> = DrinkData.eatList().value ?: mutableListOf()

        override fun getItemCount(): Int = items().size

        override fun onBindViewHolder(holder: EatHolder, position: Int) = bindEat(holder.binding, items()[position])

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EatHolder {
            val holder = EatHolder(EatItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            // Only an open meal (status 0) has an enabled button; a tap marks it done.
            holder.binding.button.setOnClickListener {
                val items = items()
                items[holder.bindingAdapterPosition].status = 2
                // Setting the value, even to the same list instance, notifies the observer in
                // onCreate, which redraws the rows.
                DrinkData.eatList().value = items
            }
            return holder
        }
    }
}
