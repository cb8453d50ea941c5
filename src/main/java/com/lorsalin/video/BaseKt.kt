/*
 * Resolves shared services through ARouter path lookups. Each service is looked up only on first
 * access and then reused. getContext depends on the base service being resolvable at its route.
 */
package com.lorsalin.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

private val mainHandler = Handler(Looper.getMainLooper())

private val appBridgeManagerLazy = lazy {
    navigate("/app/service/config") as AppBridgeService
}

fun getAppBridgeManager(): AppBridgeService {
    return appBridgeManagerLazy.value
}

fun getContext(): Context {
    return getBaseService().context
}

fun getBaseService(): BaseService {
    return baseServiceLazy.value
}

private val baseServiceLazy = lazy {
    navigate("/service/base/init") as BaseService
}

fun navigate(
    path: String,
    context: Context? = null,
    combiner: (Postcard.() -> Unit)? = null
): Any? {
    // 构建路由请求
    val postcard = ARouter.getInstance().build(path)

    // The combiner runs before navigation, so any extras or flags it sets on the Postcard take
    // effect.
    if (combiner != null) {
        // 调用组合配置函数，允许外部对Postcard进行配置
        combiner(postcard)
    }
    // 执行导航操作并返回结果
    return postcard.navigation(context)
}
