/*
 * Builds and posts the app's local notifications for chat messages, family arrivals and match
 * reminders, all on one high-importance channel. Each public send method builds a tap
 * PendingIntent and hands it to the private sendNotification. That intent is either a MainActivity
 * launch with one boolean extra or a web view launch carrying match parameters. sendNotification
 * assembles the notification and posts it through a lazily created NotificationManagerCompat. Each
 * kind uses a fixed notification ID, so a new one of the same kind replaces the one already shown,
 * and clearNotification removes all three.
 */
package com.draravia.fruit.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.floating.UserSession
import app.json.JsonUtils
import com.draravia.commlib.BaseApplication
import com.draravia.fruit.bean.MatchNoticeBean
import com.draravia.fruit.im.main.MainActivity
import com.draravia.ydd.R
import com.draravia.ydd.YddApp
import com.draravia.ydd.activity.CommonLocalWebviewAct

/**
 * 通知栏工具类
 */
@Suppress("unused")
object NotificationsUtils {
    /**
     * 通知渠道ID
     */
    private const val channelId = "im"

    /**
     * 通知渠道名称
     */
    private const val channelName = "互动消息"

    /**
     * 通知渠道描述
     */
    private const val channelDesc = "用于互动消息推送"

    /**
     * IM通知唯一ID
     */
    private const val imNotificationId = 0xFF01

    /**
     * 亲友通知唯一ID
     */
    private const val familyNotificationId = 0xFF02

    /**
     * 赛事通知唯一ID
     */
    private const val matchNotificationId = 0xFF03

    /**
     * Public so the launched activity can read them; createIntent always stores true under
     * whichever key it is given.
     */
    const val EXTRAS_FROM_NOTIFY = "fromNotify"
    const val EXTRAS_TO_FAMILY = "toFamily"

    /**
     * Created on first use from the application context and shared by posting, cancelling and
     * channel creation.
     */
    private val notificationManager: NotificationManagerCompat by lazy {
        NotificationManagerCompat.from(BaseApplication.getAppContext())
    }

    /**
     * 发送亲友到达通知
     */
    fun sendFamilyNotification() {
        sendNotification(
                "系统提醒", "您有新成员加入，请接待！", familyNotificationId, createFamilyIntent())
    }

    /**
     * 发送赛事通知
     */
    fun sendMatchNotification(matchNoticeBean: MatchNoticeBean) {
        // The match's fleet_id is serialized as JSON under extras.params, in the bundle returned
        // by UserSession.getBlackHallBundle.
        val intent = Intent(YddApp.getYddApp(), CommonLocalWebviewAct::class.java)
        val bundle = UserSession.getBlackHallBundle()
        val params = HashMap<String, Any>()
        params["fleet_id"] = matchNoticeBean.fleet_id
        bundle.putString("extras.params", JsonUtils.toJson(params))
        intent.putExtras(bundle)

        // With the fixed request code 0 and FLAG_UPDATE_CURRENT, each later match notification
        // overwrites this PendingIntent's extras. This matches the notification itself, which also
        // replaces the previous one through matchNotificationId.
        val pendingIntent = PendingIntent.getActivity(
                YddApp.getYddApp(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        sendNotification(
                "赛事提醒", matchNoticeBean.info, matchNotificationId, pendingIntent)
    }

    /**
     * 发送消息内容通知
     */
    fun sendNotification(title: String, content: String) {
        sendNotification(
                title, content, imNotificationId, createMessageIntent())
    }

    /**
     * 删除通知栏展示
     */
    fun clearNotification() {
        // Cancels only the three IDs this object posts with; other notifications of the app stay.
        notificationManager.cancel(imNotificationId)
        notificationManager.cancel(familyNotificationId)
        notificationManager.cancel(matchNotificationId)
    }

    /**
     * 创建通知渠道（仅在API级别大于等于26（安卓8.0）时有效）
     */
    fun createNotificationChannel() {
        // On API 26 and above a notification posted to a channel that was never created is not
        // shown, so this must run before any send call there. Below 26 the channel ID is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, channelName, importance)
            channel.description = channelDesc
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun isNotificationEnabled(): Boolean {
        val enableNotification = NotificationManagerCompat.from(BaseApplication.getAppContext()).areNotificationsEnabled()
        return enableNotification
    }

    /**
     * 跳转到通知权限界面
     */
    @Suppress("DEPRECATION")
    fun openNotificationSettings() {
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, BaseApplication.getAppContext().packageName)
        }
        // API 21 to 25 use the same action but pass the package and uid under plain string keys
        // instead of EXTRA_APP_PACKAGE.
        if (Build.VERSION.SDK_INT in 21..25) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra("app_package", BaseApplication.getAppContext().packageName)
            intent.putExtra("app_uid", BaseApplication.getAppContext().applicationInfo.uid)
        }
        // Before API 21 this falls back to the app details screen, addressed by a package: URI.
        if (Build.VERSION.SDK_INT < 21) {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", BaseApplication.getAppContext().packageName, null)
        }
        // Required because the activity is started from the application context rather than from
        // an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        BaseApplication.getAppContext().startActivity(intent)
    }

    /**
     * 消息并点击的回调意图
     */
    private fun createMessageIntent(): PendingIntent {
        return createIntent(EXTRAS_FROM_NOTIFY)
    }

    /**
     * 亲友并点击的回调意图
     */
    private fun createFamilyIntent(): PendingIntent {
        return createIntent(EXTRAS_TO_FAMILY)
    }

    private fun createIntent(extraKey: String): PendingIntent {
        val intent = Intent(YddApp.getYddApp(), MainActivity::class.java)
        intent.putExtra(extraKey, true)
        // Extras do not count when PendingIntents are matched, so the request code is derived from
        // the extra key. Each key gets its own PendingIntent, and FLAG_UPDATE_CURRENT only replaces
        // the extras of the one for the same key.
        return PendingIntent.getActivity(YddApp.getYddApp(), extraKey.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * 发送系统通知
     * @param contentInfo 通知标题
     * @param info        通知内容详情
     * @param alertType   通知ID
     * @param intent      点击意图 (传空即不可点击)
     */
    private fun sendNotification(
            contentInfo: String,
            info: String,
            alertType: Int,
            intent: PendingIntent? = null,
    ) {
        // setAutoCancel dismisses the notification when tapped; every notification joins the same
        // group key without a summary.
        val notificationBuilder = NotificationCompat.Builder(BaseApplication.getAppContext(), channelId)
                .setSmallIcon(R.mipmap.icon)
                .setContentTitle(contentInfo)
                .setContentText(info)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setGroupSummary(false)
                .setGroup("group")
        // A null intent leaves the notification with no tap action.
        if (null != intent) {
            notificationBuilder.setContentIntent(intent)
        }
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        //设置默认项、震动、声音和优先级
        notificationBuilder
                .setDefaults(8)
                .setVibrate(longArrayOf(0))
                .setSound(null)
                .priority = NotificationCompat.PRIORITY_DEFAULT

        // alertType is the notification ID, so posting an ID that is already shown replaces it.
        notificationManager.notify(alertType, notificationBuilder.build())
    }
}
