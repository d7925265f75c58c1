/*
 * Builds and posts an Android system notification for a single push message. onShowNotification
 * takes the application context and the message, then builds two broadcast PendingIntents limited
 * to this app's package: one fired on tap, carrying an optional routed activity Intent, and one
 * fired on dismissal, both tagged with the message and task ids. It posts through a
 * high-importance channel on API 26 and above, or through a compat builder with custom vibration
 * and sound below that. The getters supply title, text, ticker, icon and ids from the stored
 * message or the application info, and they rely on onShowNotification setting context and
 * pushMessage first.
 */
package com.briretec.im.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.briretec.client.config.AHProviderContainer;
import com.briretec.client.config.provider.IRouterProvider;
import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;

public class DefaultPushNotificationHandler implements IPushNotificationHandler {
	/**
	 * When non-null, each method hands its signature and arguments to ipc$dispatch and skips its
	 * own body.
	 */
	public static transient IpChange $ipChange;
	/**
	 * Null until onShowNotification runs, and getAppName and getSmallIcon dereference it, so they
	 * need that call first.
	 */
	public Context context;
    /**
     * Overwritten on every call, so the getters always describe the latest message shown by this
     * instance.
     */
    public AHPushMessage pushMessage;
    /**
     * Broadcast actions for dismissal and tap; a receiver must match these exact strings.
     */
    public static final String ACTION_PUSH_NOTIFICATION_CANCEL = "action.selvodor.push.notification.cancel";
    public static final String ACTION_PUSH_NOTIFICATION_CLICK = "action.selvodor.push.notification.click";
    /**
     * Extra key for the routed activity Intent, present only when the jump URL produced one.
     */
    public static final String BUNDLE_INTENT = "bundle_intent";
    public static final String BUNDLE_MESSAGE_ID = "bundle_message_id";
    public static final String BUNDLE_TASK_ID = "bundle_task_id";

    /**
     * Prefix combined with the current time in getNotificationId.
     */
    public static final String NOTIFICATION_ID = "selvodor";

    /**
     * Android reads this as alternating off and on times in milliseconds: wait 100, vibrate 250,
     * wait 100, vibrate 500.
     */
    private static final long[] vibrateLong = {100L, 250L, 100L, 500L};

    @Override
    public void onShowNotification(AHPushMessage pushMessage) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("onShowNotification.(Lcom/briretec/im/push/AHPushMessage;)V", new Object[]{
					this,
					pushMessage
			});
			return;
		}
        // Set before anything else because the getters called below all read context.
        context = GlobalConfig.getApplication();
        this.pushMessage = pushMessage;
        //点击通知的广播
        Intent intent = new Intent(ACTION_PUSH_NOTIFICATION_CLICK);
        // Restricting the package keeps the broadcast inside this app's receivers.
        intent.setPackage(context.getApplicationContext().getPackageName());
        Intent activityIntent = getActivityIntent(this.pushMessage.getNotificationJumpUrl());
        if (activityIntent != null) {
            intent.putExtra(BUNDLE_INTENT, activityIntent);
        }
        intent.putExtra(BUNDLE_MESSAGE_ID, getMessageId());
        intent.putExtra(BUNDLE_TASK_ID, getTaskId());
        // One value serves as the request code of both PendingIntents and as the notification id
        // passed to notify.
        int requestCode = getNotificationId();
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent instead of
        // keeping the old ones.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        //取消通知的广播
        Intent cintent = new Intent(ACTION_PUSH_NOTIFICATION_CANCEL);
        cintent.setPackage(context.getApplicationContext().getPackageName());
        cintent.putExtra(BUNDLE_MESSAGE_ID, getMessageId());
        cintent.putExtra(BUNDLE_TASK_ID, getTaskId());
        // This uses the same request code as the tap intent, but its different action makes
        // Android treat it as a separate PendingIntent, so neither overwrites the other.
        PendingIntent cPendingIntent = PendingIntent.getBroadcast(context, requestCode, cintent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        //声音文件
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.ah_notification_sound);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "1";//唯一的通知通道的ID.
            String CHANNEL_NAME = "通知消息";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Channels must exist before posting on API 26 and above; creating one again with the
            // same id does not add a duplicate.
            createNotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            sendNotification_26(requestCode, pendingIntent, cPendingIntent);
        } else {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Constructed without a channel id because this branch only runs below API 26, where
            // channels do not exist.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder
                    .setContentTitle(getContentTitle())
                    .setContentText(getContentText())
                    .setTicker(getTicker())
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setVibrate(vibrateLong)
                    .setDefaults(NotificationCompat.DEFAULT_SOUND)
                    .setSound(uri)
                    .setDeleteIntent(cPendingIntent)
                    .setSmallIcon(getSmallIcon());
            // Because the id is time-based, each push normally posts a new notification instead of
            // replacing the previous one.
            nm.notify(requestCode, builder.build());
        }
    }

    /**
     * Posts on channel 1 through the platform builder, which accepts a channel id only from API
     * 26.
     */
    @TargetApi(26)
    private void sendNotification_26(int requestCode, PendingIntent pendingIntent, PendingIntent cPendingIntent) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("sendNotification_26.(ILandroid/app/PendingIntent;Landroid/app/PendingIntent;)V", new Object[]{
					this,
					new Integer(requestCode),
					pendingIntent,
					cPendingIntent
			});
			return;
		}
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id must match the one created in onShowNotification; this builder sets no
        // sound or vibration, so those follow the channel's settings.
        Notification.Builder builder = new Notification.Builder(context, "1");
        builder
                .setContentTitle(getContentTitle())
                .setContentText(getContentText())
                .setTicker(getTicker())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDeleteIntent(cPendingIntent)
                .setSmallIcon(getSmallIcon());
        nm.notify(requestCode, builder.build());
    }

    /**
     * Registers a channel with the system notification manager before any notification is posted
     * to it.
     */
    @TargetApi(26)
    private void createNotificationChannel(String CHANNEL_ID, String CHANNEL_NAME, int importance) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("createNotificationChannel.(Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{
					this,
					CHANNEL_ID,
					CHANNEL_NAME,
					new Integer(importance)
			});
			return;
		}
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Returns null for a null or empty URL; otherwise it asks the router provider to turn the URL
     * into an Intent.
     */
    public Intent getActivityIntent(String notificationJumpUrl) {
		if ($ipChange != null) {
			return (Intent)$ipChange.ipc$dispatch("getActivityIntent.(Ljava/lang/String;)Landroid/content/Intent;", new Object[]{
					this,
					notificationJumpUrl
			});
		}
        Intent intent = null;
        if (!TextUtils.isEmpty(notificationJumpUrl)) {
            intent = AHProviderContainer.getInstance().get(IRouterProvider.class).getIntent(context, notificationJumpUrl, true);
        }
        return intent;
    }

    /**
     * Resolves the application's label through its labelRes resource id.
     */
    public String getAppName() {
		if ($ipChange != null) {
			return (String)$ipChange.ipc$dispatch("getAppName.()Ljava/lang/String;", new Object[]{
					this
			});
		}
        String appName = context.getResources().getString(context.getApplicationInfo().labelRes);
        return appName;
    }

    /**
     * Uses the application's launcher icon as the small status-bar icon.
     */
    public int getSmallIcon() {
		if ($ipChange != null) {
			return ((Number)$ipChange.ipc$dispatch("getSmallIcon.()I", new Object[]{
					this
			})).intValue();
		}
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return applicationInfo.icon;
    }

    /**
     * For example, at 1000 ms the string becomes "selvodor1000" and its hashCode is the id; the id
     * may be negative, and two calls in the same millisecond yield the same id, so the later
     * notification replaces the earlier one.
     */
    public int getNotificationId() {
		if ($ipChange != null) {
			return ((Number)$ipChange.ipc$dispatch("getNotificationId.()I", new Object[]{
					this
			})).intValue();
		}
        String ss = NOTIFICATION_ID + System.currentTimeMillis();
        return ss.hashCode();
    }

    /**
     * Falls back to the app name when there is no message or its title is empty.
     */
    public String getContentTitle() {
		if ($ipChange != null) {
			return (String)$ipChange.ipc$dispatch("getContentTitle.()Ljava/lang/String;", new Object[]{
					this
			});
		}
        String title = pushMessage != null && !TextUtils.isEmpty(pushMessage.getNotificationTitle()) ? pushMessage.getNotificationTitle() : getAppName();
        return title;
    }

    /**
     * Returns an empty string when no message has been stored yet.
     */
    public String getMessageId() {
		if ($ipChange != null) {
			return (String)$ipChange.ipc$dispatch("getMessageId.()Ljava/lang/String;", new Object[]{
					this
			});
		}
        return pushMessage != null ? pushMessage.getMessageId() : "";
    }

    /**
     * Returns an empty string when no message has been stored yet.
     */
    public String getTaskId() {
		if ($ipChange != null) {
			return (String)$ipChange.ipc$dispatch("getTaskId.()Ljava/lang/String;", new Object[]{
					this
			});
		}
        return pushMessage != null ? pushMessage.getTaskId() : "";
    }

    /**
     * An empty or null content becomes "", so the builder never receives null text.
     */
    public CharSequence getContentText() {
		if ($ipChange != null) {
			return (CharSequence)$ipChange.ipc$dispatch("getContentText.()Ljava/lang/CharSequence;", new Object[]{
					this
			});
		}
        String text = TextUtils.isEmpty(pushMessage.getNotificationContent()) ? "" : pushMessage.getNotificationContent();
        return text;
    }

    /**
     * The ticker always shows the app name, whatever the message says.
     */
    public String getTicker() {
		if ($ipChange != null) {
			return (String)$ipChange.ipc$dispatch("getTicker.()Ljava/lang/String;", new Object[]{
					this
			});
		}
        return getAppName();
    }
}
