/*
 * Clears the app's launcher icon badge by trying four launcher-specific mechanisms one after
 * another, each naming the same fixed package and, where asked, the same fixed launch activity
 * class. clearBadgeNum simply calls all four. Each one swallows its own exceptions, so a device
 * whose launcher lacks a given provider or receiver does not stop the others. One variant first
 * asks canResolveBroadcast whether any receiver listens for its intent, and falls back to a
 * content provider call when none does. A non-null $ipChange takes over each call instead of the
 * local body.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class BadgeNumUtils {
    public static transient IpChange $ipChange;

    public BadgeNumUtils() {
    }

    public static void clearBadgeNum(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearBadgeNum.(Landroid/content/Context;)V", new Object[]{context});
        } else {
            // The attempts are independent and fail silently, so their order does not change the
            // outcome.
            clearBadgeNumOfHuaWei(context);
            clearBadgeNumOfVIVO(context);
            clearBadgeNumOfOPPO(context);
            clearBadgeNumOfSamsung(context);
        }
    }

    public static void clearBadgeNumOfHuaWei(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearBadgeNumOfHuaWei.(Landroid/content/Context;)V", new Object[]{context});
        } else {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("package", "com.briretec.manager");
                bundle.putString("class", "com.taobao.alijk.activity.SplashActivity");
                bundle.putInt("badgenumber", 0);
                // Uses a content provider call with method "change_badge"; on a device without
                // this provider the call throws, and the empty catch ignores it.
                context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", (String)null, bundle);
            } catch (Exception e) {
            }

        }
    }

    public static void clearBadgeNumOfVIVO(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearBadgeNumOfVIVO.(Landroid/content/Context;)V", new Object[]{context});
        } else {
            try {
                Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
                intent.putExtra("packageName", "com.briretec.manager");
                intent.putExtra("className", "com.taobao.alijk.activity.SplashActivity");
                intent.putExtra("notificationNum", 0);
                // Sent whether or not any receiver exists; with none, the broadcast simply has no
                // effect.
                context.sendBroadcast(intent);
            } catch (Exception e) {
            }

        }
    }

    public static void clearBadgeNumOfOPPO(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearBadgeNumOfOPPO.(Landroid/content/Context;)V", new Object[]{context});
        } else {
            try {
                Intent localIntent = new Intent("com.oppo.unsettledevent");
                localIntent.putExtra("pakeageName", "com.briretec.manager");
                // This variant sends -1 rather than 0 as the count, both in the broadcast extras
                // and in the provider fallback below.
                localIntent.putExtra("number", -1);
                localIntent.putExtra("upgradeNumber", -1);
                // The broadcast is used only when at least one receiver resolves. Otherwise the
                // provider URI is called, and if that also fails, the catch ends the attempt
                // silently.
                if (canResolveBroadcast(context, localIntent)) {
                    context.sendBroadcast(localIntent);
                } else {
                    Bundle extras = new Bundle();
                    extras.putInt("app_badge_count", -1);
                    context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", (String)null, extras);
                }
            } catch (Exception e) {
            }

        }
    }

    public static void clearBadgeNumOfSamsung(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearBadgeNumOfSamsung.(Landroid/content/Context;)V", new Object[]{context});
        } else {
            try {
                Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                intent.putExtra("badge_count", 0);
                intent.putExtra("badge_count_package_name", "com.briretec.manager");
                intent.putExtra("badge_count_class_name", "com.taobao.alijk.activity.SplashActivity");
                context.sendBroadcast(intent);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Queries receivers with no flags and treats a null or empty result as false. Unlike the badge
     * methods, it does not catch exceptions, so a failing query propagates to the caller, whose
     * own try block absorbs it.
     */
    public static boolean canResolveBroadcast(Context context, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("canResolveBroadcast.(Landroid/content/Context;Landroid/content/Intent;)Z", new Object[]{context, intent});
        } else {
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(intent, 0);
            return receivers != null && receivers.size() > 0;
        }
    }
}
