// Stand-in for the APM SDK's message dispatcher: a listener registers for the message codes
// (getWhats) it handles; each message sent is handed, on the monitor's own thread, to the
// listeners of its code.
package com.taobao.monitor.impl.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageDispatcher {
    public interface MessageListener {
        int[] getWhats();

        void onMessage(int what, Message msg);
    }

    private static final MessageDispatcher INSTANCE = new MessageDispatcher();
    private final Map<Integer, List<MessageListener>> listeners = new ConcurrentHashMap<>();
    private final Handler handler;

    private MessageDispatcher() {
        HandlerThread thread = new HandlerThread("APM-message");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                List<MessageListener> list = listeners.get(msg.what);
                if (list != null) {
                    for (MessageListener listener : list) {
                        listener.onMessage(msg.what, msg);
                    }
                }
            }
        };
    }

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(MessageListener listener) {
        for (int what : listener.getWhats()) {
            listeners.computeIfAbsent(what, key -> new CopyOnWriteArrayList<>()).add(listener);
        }
    }

    public Bundle obtainBundle() {
        return new Bundle();
    }

    public void send(Message message) {
        handler.sendMessage(message);
    }
}
