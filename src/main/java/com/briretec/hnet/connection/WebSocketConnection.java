/*
 * OkHttp WebSocket connection whose state field moves from 0 to 1 in connect, to 2 on open and to
 * -1 on close, closing or failure, with WebSocketHandler making the later changes from OkHttp's
 * callbacks. connect is ignored while connecting or open, so after a drop the owner must call it
 * again to reconnect. send and close act on the current socket and return false when there is
 * none.
 */
package com.briretec.hnet.connection;

import java.util.concurrent.TimeUnit;

import com.taobao.diandian.util.LogFacade;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketConnection extends Connection {
    private WebSocket webSocket;


    /**
     * 0初始化
     * 1连接中
     * 2连接正常
     * -1已断开
     */
    volatile int state = 0;

    private OkHttpClient client;

    private final WebSocketListener listener2 = new WebSocketHandler(this);

    public WebSocketConnection(ConnectionConfig config) {
        super(config);
    }

    @Override
    public synchronized void connect() {
        LogFacade.warn("HNet.WebSocket", "[" + config.tag + "] start socket connect connectStatus=" + state);

        // State -1 or 0 falls through, so a closed or failed connection can reconnect with the
        // same client.
        if (state == 1 || state == 2) {
            return;
        }

        try {
            LogFacade.warn("HNet.WebSocket", "[" + config.tag + "] connecting...");

            // Set before notifying the listener so a connect call made from onConnecting returns
            // early.
            state = 1;

            // 触发channel连接中状态

            if (listener != null) {
                listener.onConnecting(WebSocketConnection.this);
            }

            if (client == null) {
                client = new OkHttpClient.Builder()
                        .pingInterval(config.pingInterval > 0 ? config.pingInterval : 29, TimeUnit.SECONDS)
                        .connectTimeout(config.connectTimeout > 0 ? config.connectTimeout : 15, TimeUnit.SECONDS)
                        .readTimeout(config.readTimeout > 0 ? config.readTimeout : 60, TimeUnit.SECONDS)
                        .writeTimeout(config.writeTimeout > 0 ? config.writeTimeout : 30, TimeUnit.SECONDS)
                        .build();
            }


            Request request = new Request.Builder().url(config.url).build();
            webSocket = client.newWebSocket(request, listener2);


        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean send(String text) {
        try {
            if (webSocket != null) {
                return webSocket.send(text);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean close() {
        LogFacade.warn("HNet.WebSocket", "[" + config.tag + "] close");

        if (webSocket != null){
            try {
                // State and the socket reference are cleared only after close succeeds; on an
                // exception they stay as they were and false is returned.
                webSocket.close(3601, "close by business");
                state = -1;
                webSocket = null;
                return true;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return false;
    }
}
