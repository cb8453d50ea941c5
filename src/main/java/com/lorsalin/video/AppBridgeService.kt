package com.lorsalin.video

import android.app.Activity
import android.app.Notification
import android.util.Pair
import com.alibaba.android.arouter.facade.template.IProvider
import com.tencent.mm.opensdk.openapi.IWXAPI

/**
 * Looked up through the router at "/app/service/config" by getAppBridgeManager, which casts the
 * result to this type.
 */
interface AppBridgeService : IProvider {
    /**
     * 事件回调
     */
    fun onEvent(
        eventName: String,
        category: String? = null,
        label: String? = null,
        extras: Map<String, Any>? = null,
        important: Boolean = false,
    )
    /**
     * 显示奖励弹窗
     * @param activity Activity 对象
     * @param tag 标记
     * @param callback 结果回调
     */
    fun showRewardDialog(
        activity: Activity,
        tag: String,
        callback: ((success: Boolean) -> Unit)? = null
    )

    /**
     * 获取微信 IWXAPI 实例
     */
    fun getWxApi(): IWXAPI

    /**
     * 获取 AppID
     */
    fun getAppId(): String

    fun createNotification(channelId: String): Pair<Int, Notification>

}
