package com.taobao.selvodor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.taobao.selvodor.session.DoctorPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Whether the app may post notifications, and the prompt that sends the doctor to the system
 * settings to allow them. The prompt on leaving a chat shows at most once a day.
 */
public class NotificationSettingUtil {
    private static final String PREFS = "notification_setting";
    private static final String KEY_IM_DIALOG_DAY = "im_dialog_day";
    private static final String KEY_HOME_DIALOG_DAY = "home_dialog_day";

    public final Context mContext;

    public NotificationSettingUtil(Context context) {
        this.mContext = context;
    }

    public boolean checkNotification() {
        return NotificationManagerCompat.from(mContext).areNotificationsEnabled();
    }

    /**
     * Shows the prompt unless it was shown today; returns whether it showed. Allowing opens the
     * settings, either answer closes the page.
     */
    public boolean showImNotificationDialog() {
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return false;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        if (today.equals(prefs.getString(KEY_IM_DIALOG_DAY, null))) {
            return false;
        }
        prefs.edit().putString(KEY_IM_DIALOG_DAY, today).apply();
        String doctorId = DoctorPrefs.getInstance().getDoctorId();
        new AlertDialog.Builder(mContext)
                .setMessage("开启通知，及时收到患者消息")
                .setPositiveButton("去开启", new EnableNotificationListener(this, doctorId))
                .setNegativeButton("暂不", new DismissNotificationListener(this, doctorId))
                .setCancelable(false)
                .show();
        return true;
    }

    /**
     * The prompt of the home pages: with notifications off, at most once a day, it offers the
     * settings; the page stays open either way. Both answers are tracked as homepage notice
     * operations.
     */
    public void showNotificationDialog() {
        if (checkNotification() || !(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        if (today.equals(prefs.getString(KEY_HOME_DIALOG_DAY, null))) {
            return;
        }
        prefs.edit().putString(KEY_HOME_DIALOG_DAY, today).apply();
        String doctorId = DoctorPrefs.getInstance().getDoctorId();
        new AlertDialog.Builder(mContext)
                .setMessage("开启通知，及时收到患者消息")
                .setPositiveButton("去开启", new GoToSettingsListener(this, doctorId))
                .setNegativeButton("暂不", new DoctorNoticeClickListener(this, doctorId))
                .show();
    }

    /**
     * Opens the app's notification settings; without a channel id, the app-level page.
     */
    public void goToNotificationSettings(String channelId, Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (channelId != null) {
            intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(details);
        }
    }

    public void finishActivity() {
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }
}
