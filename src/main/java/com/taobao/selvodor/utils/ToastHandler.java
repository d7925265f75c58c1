/*
 * Shows a toast on its looper for each message with what 1 that carries a
 * DialogHelper.ToastMessage. Each new toast replaces the one held in DialogHelper.toast.
 */
package com.taobao.selvodor.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.selvodor.GlobalConfig;

final class ToastHandler extends Handler {

    ToastHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Normal dispatch runs first, so a callback or handleMessage still receives the message.
        super.dispatchMessage(msg);
        if (msg.what == 1) {
            DialogHelper.ToastMessage message = (DialogHelper.ToastMessage) msg.obj;
            if (message == null) return;
            if (TextUtils.isEmpty(message.text) || message.duration < 0) return;
            // The previous toast is cancelled and cleared before a new one is made, so toasts
            // replace one another instead of queueing.
            if (DialogHelper.toast != null && DialogHelper.toast.getView() != null) {
                try {
                    DialogHelper.toast.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DialogHelper.toast = null;
            }
            // Uses the application context, so the toast holds no activity.
            DialogHelper.toast = Toast.makeText(GlobalConfig.getApplication().getApplicationContext(), message.text, message.duration);
            DialogHelper.toast.show();
        }
    }

}
