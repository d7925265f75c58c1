/*
 * Shows long toasts in debug builds only, from any thread.
 */
package com.briretec.router.core.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.selvodor.GlobalConfig;

public class ToastUtil2 {

    public static void showToast(String message) {
        showToastWithDuration(message, Toast.LENGTH_LONG);
    }

    private static void showToastWithDuration(String message, int duration) {
        // 仅在debug模式下显示弹框
        if (!GlobalConfig.isDebuggable() || TextUtils.isEmpty(message)) {
            return;
        }
        MainThreadExecutor2.runOnMainThread(new ToastTask(message, duration));
    }
}
