/*
 * Builds the ongoing notifications shown while nurse location tracking or service audio recording
 * runs, and checks or opens the app's notification settings. A single shared instance caches the
 * NotificationManager. It also remembers which of its two channels it has created, so on API 26
 * and above each channel is created at most once per instance. Both builders copy the calling
 * activity's extras into an intent for NurseWebActivity, so tapping the notification reopens that
 * page with the same extras.
 */
package com.taobao.selvodor.nurse;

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

import com.taobao.selvodor.GlobalConfig;

public class NurseNotificationHelper {

    private static NurseNotificationHelper INSTANCE = new NurseNotificationHelper();

    /**
     * Fetched from the first activity passed in on API 26 and above; it is not used below that
     * level.
     */
    private NotificationManager notificationManager = null;
    /**
     * Per-instance flags that skip createNotificationChannel after the first build; they start as
     * false again when the process restarts.
     */
    boolean locationChannelCreated = false;
    boolean audioChannelCreated = false;

    public static NurseNotificationHelper getInstance() {
        return INSTANCE;
    }

    @SuppressLint("NewApi")
    public Notification buildLocationNotification(Activity activity) {
        Intent intent = new Intent();
        if (activity.getIntent() != null) {
            intent.putExtras(activity.getIntent().getExtras());
        }
        intent.setClassName(GlobalConfig.getApplication().getPackageName(), "com.taobao.selvodor.activity.NurseWebActivity");
        // The request code is the channel id's hashCode, so location and audio notifications get
        // different PendingIntents. FLAG_UPDATE_CURRENT replaces the extras of an existing
        // matching PendingIntent with this intent's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(activity, "nurse_location".hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder;
        // Notification channels exist only from API 26, so older versions use the builder without
        // a channel id.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (!locationChannelCreated) {
                NotificationChannel channel = new NotificationChannel("nurse_location",
                    "持续定位", NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(true);
                channel.setLightColor(com.briretec.nr.portal.R.color.ah_color_base_primary);
                channel.setShowBadge(true);
                notificationManager.createNotificationChannel(channel);
                locationChannelCreated = true;
            }
            // Uses the same id as the channel created above, so the notification posts to that
            // channel.
            builder = new Notification.Builder(activity.getApplicationContext(), "nurse_location");
        } else {
            builder = new Notification.Builder(activity.getApplicationContext());
        }
        builder.setSmallIcon(activity.getApplicationInfo().icon).setContentTitle("护士上门服务中").setContentText("点击进入查看详情")
                .setContentIntent(contentIntent).setWhen(System.currentTimeMillis());
        return builder.build();
    }

    @SuppressLint("NewApi")
    public Notification buildAudioNotification(Activity activity) {
        Intent intent = new Intent();
        if (activity.getIntent() != null) {
            intent.putExtras(activity.getIntent().getExtras());
        }
        intent.setClassName(GlobalConfig.getApplication().getPackageName(), "com.taobao.selvodor.activity.NurseWebActivity");
        PendingIntent contentIntent = PendingIntent.getActivity(activity, "nurse_audio_record".hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (!audioChannelCreated) {
                NotificationChannel channel = new NotificationChannel("nurse_audio_record",
                    "服务录音", NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(true);
                channel.setLightColor(com.briretec.nr.portal.R.color.ah_color_base_primary);
                channel.setShowBadge(true);
                notificationManager.createNotificationChannel(channel);
                audioChannelCreated = true;
            }
            builder = new Notification.Builder(activity.getApplicationContext(), "nurse_audio_record");
        } else {
            builder = new Notification.Builder(activity.getApplicationContext());
        }
        builder.setSmallIcon(activity.getApplicationInfo().icon).setContentTitle("服务持续录音中").setContentText("点击进入查看详情")
                .setContentIntent(contentIntent).setWhen(System.currentTimeMillis());
        return builder.build();
    }

    /**
     * Reports whether the user allowed notifications for the whole app; settings for individual
     * channels are not checked here.
     */
    public boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled();
    }

    /**
     * Picks the settings screen by SDK level. On 26 and above it opens the app notification screen
     * with the standard package extra. On 21 to 25 it uses the same action with "app_package" and
     * "app_uid" extras. Below 21 it opens the app details screen for this package.
     */
    public void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= 26) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= 21) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        }
        context.startActivity(intent);
    }
}
