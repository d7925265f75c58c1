/*
 * Puts a Service into the foreground with a silent notification at importance 1, then polls the
 * active notifications on the main thread and deletes that notification's channel once it shows
 * up. foreground creates the channel, starts the foreground state and posts a ScheduleRunnable.
 * The runnable reposts itself every 500 ms until the notification is found or its attempt count
 * runs out, and then calls stopForeground. notificationManager and handler are static and shared
 * by both.
 */
package com.taobao.accs.utl;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.service.notification.StatusBarNotification;

import com.android.alibaba.ip.runtime.IpChange;

public class ForegroundHelper {
    private static final String TAG = ForegroundHelper.class.getSimpleName();
    private static NotificationManager notificationManager;
    /**
     * Bound to the main looper, so every scan in ScheduleRunnable runs on the main thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    public static transient IpChange $ipChange;

    @TargetApi(26)
    public static void foreground(Service service) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("foreground.(Landroid/app/Service;)V", new Object[]{service});
        } else {
            try {
                notificationManager = (NotificationManager) service.getApplicationContext().getSystemService("notification");
                ApplicationInfo applicationInfo = null;
                // If the lookup fails, applicationInfo stays null and the notification is built
                // with no small icon and no text.
                try {
                    applicationInfo = service.getPackageManager().getApplicationInfo(service.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Each message this class posts carries handler as its obj, so this drops any scan
                // still pending from an earlier call before a new one starts.
                handler.removeCallbacksAndMessages(handler);
                // The channel id must match the id that ScheduleRunnable compares against and
                // later deletes.
                NotificationChannel notificationChannel = new NotificationChannel("accs_agoo_normal_channel", "后台服务", 1);
                notificationChannel.setSound(null, null);
                notificationChannel.setShowBadge(false);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationManager.createNotificationChannel(notificationChannel);
                Notification.Builder builder = new Notification.Builder(service, notificationChannel.getId());
                if (applicationInfo != null) {
                    builder.setSmallIcon(applicationInfo.icon);
                    builder.setContentText("正在运行…");
                }
                ALog.e(TAG, "start foreground");
                service.startForeground(1, builder.build());
                Message message = Message.obtain(handler, new ScheduleRunnable(service));
                message.obj = handler;
                handler.sendMessageDelayed(message, 500);
            } catch (Throwable t) {
                ALog.e(TAG, "start foreground error", t, new Object[0]);
            }
        }
    }

    @TargetApi(26)
    static class ScheduleRunnable implements Runnable {
        /**
         * Counts runs of this one instance; the count carries across reposts because the same
         * object is posted again.
         */
        int checkTime = 0;
        Service service;

        ScheduleRunnable(Service service) {
            this.service = service;
        }

        public void run() {
            int i = 0;
            try {
                ALog.i(ForegroundHelper.TAG, "scan foreground notification times: ", Integer.valueOf(this.checkTime));
                // Post-increment: the first run tests 0 and the 22nd run tests 21 and stops. With
                // the first run at 500 ms, that stop comes about 11 s after foreground.
                if (this.checkTime++ > 20) {
                    this.service.stopForeground(true);
                    return;
                }
                StatusBarNotification[] activeNotifications = ForegroundHelper.notificationManager.getActiveNotifications();
                int length = activeNotifications.length;
                while (true) {
                    if (i < length) {
                        StatusBarNotification statusBarNotification = activeNotifications[i];
                        // Deleting the channel removes its notification; break leaves the loop
                        // without reposting, so polling ends here.
                        if (statusBarNotification.getNotification() != null && "accs_agoo_normal_channel".equals(statusBarNotification.getNotification().getChannelId())) {
                            ALog.i(ForegroundHelper.TAG, "find foreground notification try to delete it");
                            ForegroundHelper.notificationManager.deleteNotificationChannel("accs_agoo_normal_channel");
                            break;
                        }
                        i++;
                    } else {
                        // Not found yet: the same runnable is reposted with handler as obj, which
                        // lets a later foreground call cancel it.
                        Message message = Message.obtain(ForegroundHelper.handler, this);
                        message.obj = ForegroundHelper.handler;
                        ForegroundHelper.handler.sendMessageDelayed(message, 500);
                        return;
                    }
                }
            } catch (Exception e) {
                // Any exception during a scan ends polling by leaving the foreground state.
                this.service.stopForeground(true);
            }
        }
    }
}
