/*
 * Turns touches on a view into a hidden debug entry point. Holding a press runs longPressRunnable
 * after a delay. Outside debug mode that starts an asynchronous environment check, and a positive
 * result switches debug mode on. Inside debug mode it shows a dialog built from the host's debug
 * info. In debug mode, two presses within 200 ms open the config dialog. Each construction sets
 * debug mode from the global debuggable flag.
 */
package com.briretec.imuikit.utils.debug;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imuikit.chat.ChatContext;
import com.taobao.selvodor.GlobalConfig;

import java.lang.ref.WeakReference;

public class DebugTouchListener implements View.OnTouchListener {

    private ChatContext host;
    protected Handler handler;
    private long lastTapTime;

    public DebugTouchListener(ChatContext host) {
        this.host = host;
        handler = new Handler(Looper.getMainLooper());
        DebugSettings.setDebugMode(GlobalConfig.isDebuggable().booleanValue());
    }

    protected Runnable longPressRunnable = () -> onLongPress();

    private void onLongPress() {
        if (DebugSettings.isDebugMode()) {
            if (host != null && host.getContext() != null) {
                String info = DebugSettings.buildDebugInfo(host);
                IMDebugInfoDialog.showInfo(host.getContext(), "调试信息", info);
            }
        } else {
            // The callback is kept in a field because runAsync only receives a weak reference.
            // Without this strong reference it could be collected before the check reports.
            if(envCallback == null) {
                envCallback = DebugTouchListener::onEnvChecked;
            }
            DebugSettings.runAsync(new WeakReference<EnvResultCallback>(envCallback));
        }
    }

    private static void onEnvChecked(boolean isTestEnv) {
        if (isTestEnv) {
            MessageUtils.showToast("已开启IM调试模式");
            DebugSettings.setDebugMode(true);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (handler != null) {
                    // The delay is 2000 ms in debug mode and 4000 ms otherwise.
                    handler.postDelayed(longPressRunnable, DebugSettings.isDebugMode() ? 2000 : 4000);
                }

                if (DebugSettings.isDebugMode()) {
                    long tapTime = System.currentTimeMillis();
                    // Example: presses at 1000 and 1150 ms differ by 150, so the dialog opens and
                    // lastTapTime resets to 0. That reset keeps a third quick press from opening
                    // it again.
                    if(tapTime - lastTapTime < 200) {
                        lastTapTime = 0;
                        openConfigDialog();
                    }
                    else {
                        lastTapTime = tapTime;
                    }
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                break;
            }
            default: {
                if (handler != null) {
                    // Any action other than down or move, such as up or cancel, drops every
                    // pending callback on this handler, including the long press.
                    handler.removeCallbacksAndMessages(null);
                }
                break;
            }
        }

        // Returning true consumes the down event, so this view keeps receiving the move and up
        // events.
        return true;
    }

    protected EnvResultCallback envCallback;

    private void openConfigDialog() {
        if(host == null || host.getContext() == null) {
            return;
        }
        if(host.getClient() != null) {
            // isGroup is true only when the client's user domain equals this literal. Nothing
            // opens when the client is null.
            boolean isGroup = "LIGHTS_NEW".equals(host.getClient().getUserId().domain);
            AHIMUserId userId = host.getClient().getUserId();
            IMDebugConfigDialog.showDialog(host, userId, isGroup);
        }
    }

    public void cancelLongPress() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
