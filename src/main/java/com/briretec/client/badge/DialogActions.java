package com.briretec.client.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shows the unread count on the launcher icon. Launchers that take a count do so through the
 * badge broadcast or their badge provider; on others nothing is shown.
 */
public class DialogActions {

    public static void setBadgeNum(Context context, int count) {
        int num = Math.max(0, count);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        if (launcher == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", num);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
        try {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launcher.getClassName());
            extra.putInt("badgenumber", num);
            context.getContentResolver().call(android.net.Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extra);
        } catch (Exception ignored) {
            // this launcher has no badge provider
        }
    }
}
