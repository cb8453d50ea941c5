/*
 * Supplies this app's answers to the AppBridgeService bridge and registers them under an ARouter
 * path so shared code can look them up. Most members are empty or return fixed values. Only
 * createNotification does real work: it makes sure a quiet, low-importance channel exists on
 * Android O and later. It then builds an ongoing notification that opens WalkStoreActivity and
 * returns it paired with its id for the caller to use.
 */
package com.lorsalin.walk

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.Pair
import androidx.core.app.NotificationCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorsalin.video.AppBridgeService
import com.lorsalin.video.getContext
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.walk.sprite.space.raid.eject.R

@Route(path = "/app/service/config")
class ConfigServiceImpl : AppBridgeService {
    override fun init(context: Context?) {
    }

    /**
     * Always throws, so callers cannot get a WeChat API instance from this implementation.
     */
    override fun getWxApi(): IWXAPI = throw IllegalArgumentException()
    override fun getAppId(): String = ""

    override fun showRewardDialog(
        activity: Activity,
        taskCode: String,
        onCredited: ((Boolean) -> Unit)?
    ) {
    }

    /**
     * Each call registers the channel again; creating a channel with an id that already exists
     * keeps that channel and the user's settings for it.
     */
    override fun createNotification(type: String): Pair<Int, Notification> {
        val context = getContext()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

        var channelId: String? = null
        // Notification channels exist only from API 26, and on older versions the builder ignores
        // the channel id and uses the priority set below instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "10001"
            val name = context.getString(R.string.app_name)
            val channel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW)
            // 从android Q（10.0）开始，可以控制泡泡通知功能是否开启
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                channel.setAllowBubbles(false) //是否允许通知出现桌面气泡
            }
            channel.setShowBadge(false) //是否显示角标
            channel.enableLights(false) //是否显示通知指示灯
            channel.enableVibration(false) //是否振动
            channel.setSound(null, null) //通知是否发出声音
            channel.lockscreenVisibility = Notification.VISIBILITY_SECRET

            notificationManager?.createNotificationChannel(channel)
        }

        // This literal must equal channelId above, because the channel's settings (silent, no
        // badge, hidden on the lock screen) reach the notification only through that match.
        val builder = NotificationCompat.Builder(context, "10001")

        builder.setContentTitle(context.getString(R.string.app_name))
        builder.setAutoCancel(false)  // 设置不可以取消通知
        builder.setWhen(System.currentTimeMillis())  // 设置通往通知创建时间
        builder.setSmallIcon(R.drawable.wk_ic)

        builder.color = Color.WHITE

        // Ongoing stops the user from swiping the notification away, and setAutoCancel(false)
        // keeps it after a tap.
        builder.setOngoing(true)  // 设置不可以取消通知
        builder.priority = NotificationCompat.PRIORITY_LOW // 设置优先级低

        val intent = Intent(context, WalkStoreActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(context, 10001, intent, 0)
        builder.setContentIntent(pendingIntent)

        val notification = builder.build()

        // The caller gets 10001 as the id; if it posts with that id, each later post replaces this
        // notification instead of adding a second one.
        return Pair.create(10001, notification)
    }

    override fun onEvent(
        event: String,
        category: String?,
        action: String?,
        params: Map<String, Any>?,
        singleInstance: Boolean
    ) {
    }
}
