package com.lorsalin.walk

import android.app.Activity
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
import org.robolectric.Robolectric

/**
 * Robolectric runs every test in one process, so the router's tables, its application and the
 * services cached by getAppBridgeManager()/getContext() would outlive a test. Each test class
 * calls this after every test, so the next WalkApp starts from scratch.
 */
fun resetProcessState() {
    ARouter.openDebug()
    ARouter.getInstance().destroy()
    resetCachedServices()
    FunAdSdk.setAdFactory(null)
    HostBridge.answer = true
    HostBridge.events.clear()
}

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
        val events = mutableListOf<String>()
    }

    override fun showRewardDialog(activity: Activity, tag: String, callback: ((success: Boolean) -> Unit)?) {
        callback?.invoke(answer)
    }

    override fun onEvent(eventName: String, category: String?, label: String?, extras: Map<String, Any>?, important: Boolean) {
        events.add(eventName)
    }
}

private fun route(type: RouteType, destination: Class<*>, path: String) =
    RouteMeta.build(type, destination, path, path.split("/")[1], null, -1, Int.MIN_VALUE)

/** Registers the host's bridge and pages, then gets the routed fragment and shows it. */
fun hostFragment(path: String): Pair<FragmentActivity, Fragment> {
    ARouter.getInstance().addRouteGroup { atlas ->
        atlas["/app/service/config"] = route(RouteType.PROVIDER, HostBridge::class.java, "/app/service/config")
        atlas["/app/pageContainer"] = route(RouteType.ACTIVITY, FragmentActivity::class.java, "/app/pageContainer")
        atlas["/app/dailyCash"] = route(RouteType.ACTIVITY, FragmentActivity::class.java, "/app/dailyCash")
    }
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
