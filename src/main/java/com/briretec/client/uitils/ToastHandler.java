/*
 * A handler that shows toasts on its looper. A message with what 1 carrying a
 * MessageUtils.ToastMessage cancels and replaces the shared MessageUtils.theToast, so only the
 * newest toast stays visible.
 */
package com.briretec.client.uitils;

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
        // The base dispatch runs first, so a posted callback or handleMessage still executes
        // before the toast logic.
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 1:
                MessageUtils.ToastMessage toastMsg = ((MessageUtils.ToastMessage) msg.obj);
                // Null messages, empty text and negative durations are ignored. A failing cancel
                // does not stop the new toast.
                if (toastMsg != null && !TextUtils.isEmpty(toastMsg.text) && toastMsg.duration >= 0) {
                    try {
                        MessageUtils.cancelToast();//定义一个全局的toast，如果还有toast正在显示，则取消掉
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MessageUtils.theToast = null;

                    MessageUtils.theToast = Toast.makeText(GlobalConfig.getApplication().getApplicationContext(), toastMsg.text, toastMsg.duration);
                    if (toastMsg.customPosition) {
                        MessageUtils.theToast.setGravity(toastMsg.gravity, toastMsg.xOffset, toastMsg.yOffset);
                    }
                    MessageUtils.theToast.show();
                }
                break;
            default:break;
        }
    }
}
