/*
 * Builds and posts one system notification for a push message. show assembles a click intent
 * carrying the message's ids and routing fields plus an optional jump intent, and wraps it and a
 * dismiss intent in PendingIntents. It posts through a channel on Android 8 and later, or through
 * a compat builder before that. The getters supply title, text, ticker and icon, falling back to
 * the application's label and icon, and return empty strings for ids when no message is set. Taps
 * and dismissals come back as intents handled by NotificationClickReceiver or, on one device
 * branch, an activity.
 */
package com.briretec.client.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.briretec.client.PushLog;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.NavigationService;
import com.briretec.client.model.AHPushMessage;

public class PushNotifier {

    /**
     * Vibration timings in milliseconds, alternating pause and vibrate and starting with a 100 ms
     * delay. Only the pre-Android 8 builder uses them.
     */
    private static final long[] VIBRATE_PATTERN = new long[]{100L, 250L, 100L, 500L};
    private Context context;
    private AHPushMessage message;


    public PushNotifier(Context context, AHPushMessage message) {
        this.context = context;
        this.message = message;
    }

    public void show() {
        Intent clickIntent = new Intent();
        clickIntent.setAction("action.selvodor.push.notification.click");
        clickIntent.setPackage(context.getApplicationContext().getPackageName());
        Intent jumpIntent = buildJumpIntent(message.getNotificationJumpUrl());
        if (jumpIntent != null) {
            // The jump intent is nested as an extra and is only added when a URL produced one.
            clickIntent.putExtra("bundle_intent", jumpIntent);
        }
        clickIntent.putExtra("bundle_message_id", getMessageId());
        clickIntent.putExtra("bundle_task_id", getTaskId());
        clickIntent.putExtra("bundle_message_url", getUrl());

        if (null != message) {
            clickIntent.putExtra("bundle_message_push_id", message.pushId);
            clickIntent.putExtra("bundle_message_domain", message.domain);
            clickIntent.putExtra("bundle_message_biz_domain", message.bizDomain);
            clickIntent.putExtra("bundle_message_biz_type", message.bizType);
            clickIntent.putExtra("bundle_message_tag", message.tag);
            // When a message is present, this replaces the bundle_message_url value set from
            // getUrl with the notification jump URL.
            clickIntent.putExtra("bundle_message_url", message.notificationJumpUrl);
        }
        // Used as the request code for both PendingIntents. The content and dismiss intents carry
        // different actions, so they stay distinct PendingIntents despite sharing it.
        final int notificationId = generateNotificationId();

        final PendingIntent contentIntent;
        // On Android 8 and later, when the reported manufacturer equals the checked value, a tap
        // opens an activity directly with FLAG_CANCEL_CURRENT, which replaces any earlier matching
        // PendingIntent. Every other device gets a broadcast to NotificationClickReceiver with
        // FLAG_UPDATE_CURRENT, which keeps a matching PendingIntent and refreshes its extras.
        if (Build.VERSION.SDK_INT >= 26
                && "HUAWEI".equals(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMANUFACTURER())) {
            clickIntent.putExtra("intent_from", "foreground_notification");
            clickIntent.setClassName(context, "com.briretec.im.push.ThirdPartyNotifyClickActivity");
            contentIntent = PendingIntent.getActivity(context, notificationId, clickIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            clickIntent.setClassName(context, "com.briretec.client.notification.NotificationClickReceiver");
            contentIntent = PendingIntent.getBroadcast(context, notificationId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Intent dismissIntent = new Intent(context, NotificationClickReceiver.class);
        dismissIntent.setAction("action.selvodor.push.notification.dismiss");
        clickIntent.setPackage(context.getApplicationContext().getPackageName());
        dismissIntent.putExtra("bundle_message_id", getMessageId());
        // FLAG_ONE_SHOT lets the dismiss PendingIntent fire only once.
        final PendingIntent deleteIntent = PendingIntent.getBroadcast(context, notificationId, dismissIntent, PendingIntent.FLAG_ONE_SHOT);

        PushLog.debugWithTag("AHPushNotification", "showNotification");
        if (Build.VERSION.SDK_INT >= 26) {
            // Channel 1 is created on every call. Creating an existing channel id again does not
            // change its importance.
            createChannel("1", "通知消息", NotificationManager.IMPORTANCE_HIGH);
            postOreoNotification(generateNotificationId(), contentIntent, deleteIntent);
        } else {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
            // The compat builder path adds vibration and the default sound, which the channel path
            // does not set on the builder.
            notificationBuilder.setContentTitle(getTitle()).setContentText(getContent()).setTicker(getTicker()).setContentIntent(contentIntent)
                    .setAutoCancel(true).setVibrate(VIBRATE_PATTERN).setDefaults(Notification.DEFAULT_SOUND).setDeleteIntent(deleteIntent)
                    .setSmallIcon(getSmallIconRes());
            notificationManager.notify(generateNotificationId(), notificationBuilder.build());
        }

    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(String channelId, String channelName, int importance) {
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
        notificationManager.getNotificationChannel(channelId).getImportance();
    }


    @TargetApi(Build.VERSION_CODES.O)
    private void postOreoNotification(int notificationId, final PendingIntent contentIntent, final PendingIntent deleteIntent) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The builder's channel id has to match the one created in show, or the notification is
        // not shown on Android 8 and later.
        Notification.Builder notificationBuilder = new Notification.Builder(context, "1");
        notificationBuilder.setContentTitle(getTitle()).setContentText(getContent()).setTicker(getTicker()).setContentIntent(contentIntent)
                .setAutoCancel(true).setDeleteIntent(deleteIntent)
                .setSmallIcon(getSmallIconRes());
        notificationManager.notify(notificationId, notificationBuilder.build());
    }
    /***
     * 获取消息标题
     */
    public String getTitle() {
        if (message != null && !TextUtils.isEmpty(message.getNotificationTitle())) {
            return message.getNotificationTitle();
        }
        return getAppLabel();
    }

    /**
     * 获取消息ID
     */
    public String getMessageId() {
        if (message != null) {
            return message.getMessageId();
        }
        return "";
    }

    public String getTaskId() {
        if (message != null) {
            return message.getTaskId();
        }
        return "";
    }

    public String getUrl() {
        if (message != null) {
            return message.getUrl();
        }
        return "";
    }

    /***
     * 获取通知消息内容
     */
    public CharSequence getContent() {
        // Maps null or empty content to an empty string.
        if (TextUtils.isEmpty(message.getNotificationContent())) {
            return "";
        }
        return message.getNotificationContent();
    }

    /***
     * 获取通知栏Ticker信息
     */
    public String getTicker() {
        return getAppLabel();
    }

    /**
     * 获取通知小图标ID(icon)
     */
    public int getSmallIconRes() {
        return context.getApplicationInfo().icon;
    }

    public String getAppLabel() {
        // Resolves the application's label resource id into its string, which serves as both the
        // title fallback and the ticker.
        return context.getResources().getString(context.getApplicationInfo().labelRes);
    }

    public int generateNotificationId() {
        // Hashes a fixed prefix plus the current time in milliseconds, so calls within the same
        // millisecond return the same id and later calls usually differ.
        return ("selvodor" + System.currentTimeMillis()).hashCode();
    }

    public Intent buildJumpIntent(String url) {
        // Returns null for an empty URL or when no NavigationService is registered, so show then
        // adds no bundle_intent extra.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        NavigationService service = ServiceRegistry.getInstance().get(NavigationService.class);
        if (service != null) {
            return service.createIntent(context, url, true);
        }
        return null;
    }
}
