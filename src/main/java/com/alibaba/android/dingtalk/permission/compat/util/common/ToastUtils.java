/*
 * Shows short toasts from any thread while suppressing repeats of the same text. show moves the
 * work to the main thread through MainLooperHandler when needed. showInternal compares the text
 * with the shared sLastText, shows the toast, and posts a task that clears sLastText two seconds
 * later.
 */
package com.alibaba.android.dingtalk.permission.compat.util.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;

public class ToastUtils {

    public static transient IpChange $ipChange;

    /**
     * Text of the last shown toast. It is read and written only in showInternal and its delayed
     * reset, and both of those run on the main thread.
     */
    private static String sLastText;

    public static void show(final Context context, final String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("show.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context, text});
            return;
        }

        // A null context or empty text is dropped silently.
        if (context != null && !TextUtils.isEmpty(text)) {

            if (CommonUtils.isMainThread()) {
                showInternal(context, text);
            } else {
                MainLooperHandler.instance().post(new Runnable() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            ToastUtils.showInternal(context, text);
                        }
                    }
                });
            }
        }
    }

    private static void showInternal(Context context, String text) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showInternal.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context, text});
            return;
        }


        // Example: showing "Saved" twice within two seconds displays it only once. A different
        // text shown in between replaces sLastText, which lets "Saved" show again.
        if (!TextUtils.equals(text, sLastText)) {

            sLastText = text;

            final Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            // A failure from toast.show is swallowed, but sLastText has already been set and the
            // reset below is still scheduled.
            try {
                toast.show();
            } catch(Throwable t) {

            }

            // 2 秒后允许再次显示相同文本
            MainLooperHandler.instance().postDelayed(new Runnable() {
                public static transient IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        // Resets to the empty string, so any later non-empty text differs from it
                        // under TextUtils.equals.
                        sLastText = "";
                   }
                }
            }, 2000);
        }
    }
}
