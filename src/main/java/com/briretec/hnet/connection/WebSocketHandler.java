/*
 * Translates OkHttp WebSocket callbacks for one WebSocketConnection into its state field, its
 * ConnectionListener and its MessageReceiver. Open sets state 2, while closing, closed and failure
 * all set -1; only closing and failure notify the listener, closed only logs. Text frames are
 * parsed as JSON into ReceiveMsg and handed to the receiver; binary frames are only logged.
 */
package com.briretec.hnet.connection;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;

import com.taobao.diandian.util.LogFacade;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

class WebSocketHandler extends WebSocketListener {
    final WebSocketConnection owner;

    WebSocketHandler(WebSocketConnection owner) {
        this.owner = owner;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        LogFacade.error("HNet.WebSocket", "[" + owner.config.tag + "] onOpen:" + response);

        owner.state = 2;

        if (owner.listener != null) {
            owner.listener.onOpen(owner);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        LogFacade.info("HNet.WebSocket", "[" + owner.config.tag + "] onMessage:[text] " + text);
        try {
            if (owner.receiver != null) {
                // Captured before parsing so timestamp marks arrival, measured in milliseconds
                // since boot.
                long stamp = SystemClock.elapsedRealtime();
                ReceiveMsg msg = JSON.parseObject(text, ReceiveMsg.class);
                msg.timestamp = stamp;
                owner.receiver.onReceive(msg);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogFacade.error("HNet.WebSocket", "[" + owner.config.tag + "] onMessage handle exception:" + e.getMessage());
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        LogFacade.info("HNet.WebSocket", "[" + owner.config.tag + "] onMessage:[ByteString] " + bytes);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        LogFacade.error("HNet.WebSocket", "[" + owner.config.tag + "] onClosed code=" + code + " reason=" + reason);

        owner.state = -1;
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        LogFacade.error("HNet.WebSocket", "[" + owner.config.tag + "] onClosing code=" + code + " reason=" + reason);

        owner.state = -1;

        try {
            if (owner.listener != null) {
                owner.listener.onClosing(owner, new DisconnectReason(code, reason));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        LogFacade.error("HNet.WebSocket", "[" + owner.config.tag + "] onFailure " + response + " exception=" + t);

        owner.state = -1;

        if (owner.listener != null) {

            // Both branches overwrite the initial code: 3502 carries the HTTP response text when
            // one exists, 3501 the exception text otherwise, e.g. a refused connection yields
            // 3501.
            DisconnectReason reason = new DisconnectReason(3500, "unknown");
            if (response != null) {
                reason.code = 3502;
                reason.message = response.toString();
            } else {
                reason.code = 3501;
                reason.message = t.toString();
            }
            // Listener exceptions are caught here and in onClosing but not in onOpen, where they
            // reach OkHttp.
            try {
                owner.listener.onFailure(owner, reason);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
