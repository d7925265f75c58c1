/*
 * Builds the ongoing notification shown while foreground location runs, and checks or opens the
 * app's notification settings. A single shared instance keeps the notification manager and a flag,
 * so the channel is registered once per process. createNotification copies the calling activity's
 * intent extras into a tap intent that reopens the nurse web screen.
 */
package com.taobao.selvodor.nurselocation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.briretec.nr.portal.R;
import com.taobao.selvodor.GlobalConfig;

/**
 * @ClassName: NotificationHelper
 * @Description: 通知管理工具
 */
public class NotificationHelper {

    private static NotificationHelper instance = new NotificationHelper();
    // 通知管理器
    private NotificationManager notificationManager = null;

    /**
     * Set after the first channel creation so later calls skip it. Being on the static instance,
     * it lasts for the whole process.
     */
    boolean channelCreated = false;

    public static NotificationHelper getInstance() {
        return instance;
    }

    @SuppressLint("NewApi")
    public Notification createNotification(Activity activity) {
        Notification localNotification;
        // 定义PendingIntent对象
        Intent refToIntent = new Intent();
        // 新的intent带上旧intent的extras
        refToIntent.putExtras(activity.getIntent().getExtras());
        // The tap target is named by a class string, so renaming that activity breaks the link
        // without a compile error.
        refToIntent.setClassName(GlobalConfig.getApplication().getPackageName(), "com.taobao.selvodor.activity.NurseWebActivity");

        // The request code is the channel id's hash, so every call addresses the same
        // PendingIntent. FLAG_UPDATE_CURRENT swaps in the newest extras instead of keeping stale
        // ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity,
                "nurse_location".hashCode(), refToIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder localBuilder = null;
        // 适配8.0机制
        if (Build.VERSION.SDK_INT >= 26) {
            // 通知管理器
            if (notificationManager == null) {
                // Fetched lazily and kept; only API 26 and up need it here, to register the
                // channel.
                notificationManager = (NotificationManager) activity.getSystemService(
                        Context.NOTIFICATION_SERVICE);
            }
            // 创建适配8.0的channel
            if (!channelCreated) {
                // This channel id must match the one given to the builder below, or the
                // notification has no channel.
                NotificationChannel mChannel =
                        new NotificationChannel("nurse_location", "持续定位", NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.enableLights(true);
                mChannel.setLightColor(R.color.ah_color_base_primary);
                mChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(mChannel);
                channelCreated = true;
            }
            // On API 26 and up a builder must name a channel; otherwise the system does not
            // display the notification.
            localBuilder = new Notification.Builder(activity.getApplicationContext(), "nurse_location");
        } else {
            localBuilder = new Notification.Builder(activity.getApplicationContext());
        }
        // The app's own launcher icon serves as the small icon. The shown time is the moment of
        // creation.
        localBuilder.setSmallIcon(activity.getApplicationInfo().icon)
                .setContentTitle("护士上门服务中")
                .setContentText("点击进入查看详情")
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis());
        localNotification = localBuilder.build();
        return localNotification;
    }

    public boolean areNotificationsEnabled(Context context) {
        // Delegates to the compat library so the answer also covers API levels before the platform
        // method existed.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        // The settings screen is chosen by API level. API 26 and up gets the app notification page
        // with the standard package extra. API 21–25 gets the same action with the older extra
        // keys. Anything earlier gets the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 这种方案适用于 API 21——25 之间版本，可能不兼容其他版本
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra("app_package", context.getPackageName())
                    .putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + context.getPackageName()));
        }
        // Started from the given context; the dialog click listener passes the context the dialog
        // was built with.
        context.startActivity(intent);
    }
}
