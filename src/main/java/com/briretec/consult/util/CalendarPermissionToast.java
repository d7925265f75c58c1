/*
 * Toasts a prompt to enable the app's calendar permission in settings; CalendarHelper runs it when
 * permission is denied.
 */
package com.briretec.consult.util;

import android.content.Context;
import android.widget.Toast;

final class CalendarPermissionToast implements Runnable {
    final Context context;

    CalendarPermissionToast(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Toast.makeText(context, "请到设置中开启应用的日历权限", Toast.LENGTH_SHORT).show();
    }
}
