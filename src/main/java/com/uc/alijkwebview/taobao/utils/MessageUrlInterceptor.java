/*
 * Base for URL interceptors that decide in shouldOverrideUrl whether to take over a URL, and that
 * can forward Android Messages to the Handler given at construction.
 */
package com.uc.alijkwebview.taobao.utils;

import android.os.Handler;
import android.os.Message;

public abstract class MessageUrlInterceptor {
    protected Handler handler;

    public MessageUrlInterceptor(Handler handler) {
        this.handler = handler;
    }

    public abstract boolean shouldOverrideUrl(String url);

    /**
     * 将消息发送给handler
     * @param msg
     */
    public void dispatchMessage(Message msg) {
        // With a null handler, messages are dropped silently.
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }
}
