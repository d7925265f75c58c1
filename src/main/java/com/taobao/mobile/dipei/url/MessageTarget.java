package com.taobao.mobile.dipei.url;

import android.os.Handler;
import android.os.Message;

public abstract class MessageTarget {

    protected Handler handler;

    /**
     * Sends the Message to the handler, if one is set
     * 
     * @param msg
     */
    public void sendToHandler(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public abstract boolean checkUrl(String url);

}
