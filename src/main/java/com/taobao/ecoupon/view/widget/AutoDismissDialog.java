/*
 * A single shared dialog that closes itself a set number of seconds after it starts. The first
 * getInstance call builds it and keeps the host activity in a static field; DismissRunnable and
 * dismissAndReset read that field and clear the static instance, so the next getInstance builds a
 * fresh dialog.
 */
package com.taobao.ecoupon.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import androidx.annotation.NonNull;

public class AutoDismissDialog extends Dialog {
    static Activity activity;
    static AutoDismissDialog instance;
    private final Handler handler = new Handler();
    private long delaySeconds = 0;

    private AutoDismissDialog(@NonNull Activity hostActivity, int themeResId, long delayInSeconds) {
        super(hostActivity, themeResId);
        this.delaySeconds = delayInSeconds;
        activity = hostActivity;
    }

    /**
     * Until the instance is cleared, later calls return the existing dialog and ignore their
     * arguments.
     */
    public static synchronized AutoDismissDialog getInstance(@NonNull Activity hostActivity, int themeResId, long delaySeconds) {
        if (instance == null) {
            instance = new AutoDismissDialog(hostActivity, themeResId, delaySeconds);
        }
        return instance;
    }

    public static AutoDismissDialog peekInstance() {
        return instance;
    }

    public static void dismissAndReset() {
        try {
            // Dismisses only while the host is not finishing and the dialog is showing; the
            // instance is cleared whatever happens, even if this throws.
            if (!activity.isFinishing() && instance != null && instance.isShowing()) {
                instance.dismiss();
            }
            instance = null;
        } catch (Exception e) {
            instance = null;
        }
    }

    @Override // android.app.Dialog
    protected void onStart() {
        super.onStart();
        // A delay of 0 or less turns off auto-dismiss. Otherwise seconds become milliseconds, for
        // example 3 gives 3000, and a new runnable is posted each time the dialog starts.
        if (this.delaySeconds > 0 && this.handler != null) {
            this.handler.postDelayed(new DismissRunnable(this), this.delaySeconds * 1000);
        }
    }

    @Override // android.app.Dialog
    public void dismiss() {
        super.dismiss();
    }
}
