/*
 * Reports a failed message send to the user and the log. A null error is only logged; otherwise a
 * toast is posted to the main thread and the reason and developer message are logged.
 */
package com.briretec.imkit.message;

import android.text.TextUtils;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.router.core.util.MainThreadExecutor2;
import com.briretec.im.model.AHIMError;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

/**
 * 消息发送错误码处理类
 */

public class SendMessageErrorHandler {
    /**
     * Handle 消息发送的错误
     * @param ahimError
     */
    public static void handleError(final AHIMError ahimError){
        if(ahimError == null){
            LogFacade.error("SendMessageErrorHandler", "ahimError null");
            return;
        }
        // The toast is posted to the main thread, and post returns at once, so the log line below
        // may be written before the toast appears.
        MainThreadExecutor2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Debuggable builds always toast reason and developer message joined by "|", even
                // when empty; other builds toast the reason only when it is non-empty.
                if (GlobalConfig.isDebuggable()) {
                    MessageUtils.showToast(ahimError.reason + "|" + ahimError.developerMessage);
                } else if (!TextUtils.isEmpty(ahimError.reason)) {
                    MessageUtils.showToast(ahimError.reason);
                }
            }
        });
        LogFacade.error("SendMessageErrorHandler", "ahimError reason:" + ahimError.reason + " developerMessage:" + ahimError.developerMessage);
    }
}
