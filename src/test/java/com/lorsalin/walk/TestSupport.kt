/*
 * Shared fixtures that give a test parts of the running app, and resetProcessState, which undoes
 * what they leave in the shared process. hostFragment registers the host's routes with ARouter,
 * then resets the cached services so they resolve to those routes. setLocalTime moves the clock
 * through the default time zone and DrinkData's format. startStepService connects a sensor to one
 * started step service.
 */
package com.lorsalin.walk

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.`fun`.ad.sdk.FunAdSdk
import com.lorsalin.video.AppBridgeService
import com.lorsalin.video.navigate
import com.lorsalin.walk.core.StepService
import com.lorsalin.walk.core.TodayStepService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import com.lorsalin.walk.ui.DrinkData
import java.util.SimpleTimeZone
import java.util.TimeZone

/**
 * Robolectric runs every test in one process, so the router's tables, its application and the
 * services cached by getAppBridgeManager()/getContext() would outlive a test. Each test class
 * calls this after every test, so the next WalkApp starts from scratch.
 */
fun resetProcessState() {
    // ARouter's destroy() only clears its state in debug mode, so debug is switched on first.
    ARouter.openDebug()
    ARouter.getInstance().destroy()
    resetCachedServices()
    FunAdSdk.setAdFactory(null)
    HostBridge.answer = true
    restoreTimeZone()
}

/**
 * A default lazy keeps its result in _value and drops its initializer once it has run, so both are
 * set back: _value to the not-yet-computed marker, and initializer to one that navigates to the
 * path paired with it here. The next read then resolves whatever is registered at that path at
 * that moment.
 */
private fun resetCachedServices() {
    val uninitialized = Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null)
    val baseKt = Class.forName("com.lorsalin.video.BaseKtKt")
    for ((name, path) in listOf("appBridgeManagerLazy" to "/app/service/config", "baseServiceLazy" to "/service/base/init")) {
        val lazy = baseKt.getDeclaredField(name).apply { isAccessible = true }.get(null)
        val initializer: () -> Any? = { navigate(path) }
        lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(lazy, initializer)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, uninitialized)
    }
}

/**
 * Plays the host app: its bridge answers each reward dialog with [answer], and its pages stand at
 * the paths the routed fragments open.
 */
class HostBridge : AppBridgeService by ConfigServiceImpl() {
    companion object {
        var answer = true
    }

    override fun showRewardDialog(activity: Activity, tag: String, callback: ((success: Boolean) -> Unit)?) {
        // Calls back at once and shows no dialog; a null callback is skipped.
        callback?.invoke(answer)
    }
}

/**
 * The group is the first path segment: "/app/dailyCash" splits into "", "app" and "dailyCash", so
 * index 1 gives "app".
 */
private fun route(type: RouteType, destination: Class<*>, path: String) =
    RouteMeta.build(type, destination, path, path.split("/")[1], null, -1, Int.MIN_VALUE)

/** Registers the host's bridge and pages, then gets the routed fragment and shows it. */
fun hostFragment(path: String): Pair<FragmentActivity, Fragment> {
    // Routes are added at run time, with a plain FragmentActivity and Activity registered at the
    // host's page paths, so a test can check which page a click started.
    ARouter.getInstance().addRouteGroup { atlas ->
        atlas["/app/service/config"] = route(RouteType.PROVIDER, HostBridge::class.java, "/app/service/config")
        atlas["/app/pageContainer"] = route(RouteType.ACTIVITY, FragmentActivity::class.java, "/app/pageContainer")
        atlas["/app/dailyCash"] = route(RouteType.ACTIVITY, Activity::class.java, "/app/dailyCash")
    }
    // This runs after the routes are added, so the bridge lazy resolves /app/service/config to
    // HostBridge.
    resetCachedServices()
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    val fragment = ARouter.getInstance().build(path).navigation() as Fragment
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return activity to fragment
}

/** The texts a person sees on a view tree, in order. */
fun visibleTexts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
    else -> emptyList()
}

private val systemTimeZone: TimeZone = TimeZone.getDefault()

/**
 * The app reads the real clock, so a test moves the local time instead: the default time zone is
 * set so that it is now hour:minute:05 here, which leaves the rest of that minute for the test.
 */
fun setLocalTime(hour: Int, minute: Int) {
    val day = 24 * 3600_000L
    // For 12:00, wanted is 720 minutes plus 5 seconds, 43,205,000 ms. At 03:00:00 UTC (10,800,000
    // ms into the day) the offset comes out as +9:00:05, and at 20:00 UTC as −7:59:55; both give
    // 12:00:05 local time.
    val wanted = (hour * 60 + minute) * 60_000L + 5_000
    // Not wrapped into a day, so every local time set here falls on the same date (UTC's).
    val zone = SimpleTimeZone((wanted - System.currentTimeMillis() % day).toInt(), "Test")
    TimeZone.setDefault(zone)
    // A DateFormat keeps its own zone rather than following the default, so it is moved as well;
    // the tests compare cup texts with its output.
    DrinkData.dateFormat().timeZone = zone
}

fun restoreTimeZone() {
    TimeZone.setDefault(systemTimeZone)
    DrinkData.dateFormat().timeZone = systemTimeZone
}

/**
 * Plays Android's part for the step service: a step-counter sensor, the activity permission, and
 * the started service handed to whoever binds it. Returns the bound service and a way to send a
 * sensor total.
 */
fun startStepService(): Pair<StepService, (Float) -> Unit> {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
    val sensors = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
    val sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
    sensors.addSensor(sensor)
    // create() runs onCreate once, and this instance's binder is handed to every later bind, so
    // screens that bind reach the same service that receives the sensor readings.
    val binder = Robolectric.buildService(TodayStepService::class.java).create().get().onBind(null)
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TodayStepService::class.java), binder)
    return StepService.StepServiceStub.asInterface(binder)!! to { total ->
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(total)).build())
        // Idling runs what the reading posted to the main thread, so counts and views are up to
        // date when the lambda returns.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
