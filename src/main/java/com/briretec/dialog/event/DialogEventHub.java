package com.briretec.dialog.event;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 其他业务如需要监听dialog事件进行相应处理，需要把监听类通过register函数注册到此hub。
 */
public class DialogEventHub implements DialogEventHubApi {
    /**
     * All three queues are concurrent, so they can be iterated while other threads add to them.
     */
    private final Queue<Listener> listeners = new ConcurrentLinkedQueue<>();
    /**
     * Ids of dialogs that were shown and have not yet been dispatched as gone.
     */
    private final Queue<String>  pendingShown = new ConcurrentLinkedQueue<>();
    /**
     * Ids of dialogs that have been dispatched as gone, kept in order.
     */
    private final Queue<String> messageLog = new ConcurrentLinkedQueue<>();

    /**
     * The holder class creates the instance on first use of getInstance.
     */
    public static DialogEventHub getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static DialogEventHub instance = new DialogEventHub();
    }

    public synchronized boolean register(Listener listener) {
        if (listener == null) {
            return false;
        }

        // replay dialogs that are currently shown to the new listener
        if (!pendingShown.isEmpty()) {
            for (String messageId : pendingShown) {
                if (messageId != null) {
                    listener.onEvent(1, messageId);
                }
            }
        }
        return listeners.offer(listener);
    }

    public void dispatch(int eventType, String message) {
        // 1: dialog shown, anything else: dialog gone
        if (eventType == 1) {
            if (!TextUtils.isEmpty(message)) {
                pendingShown.offer(message);
            }
        } else {
            // For example, with pending [a, b], dispatch(2, "b") removes b and logs it, while
            // dispatch(2, "c") leaves the queue unchanged and logs c.
            String removed = consumePending(message);
            if (!TextUtils.isEmpty(removed)) {
                messageLog.add(removed);
            } else if (!TextUtils.isEmpty(message)) {
                messageLog.add(message);
            }
        }

        for (Listener listener : listeners) {
            if (listener != null) {
                listener.onEvent(eventType, message);
            }
        }
    }

    /**
     * Returns the matching entry after removing it, or the given id if none matches. Null entries
     * found along the way are dropped.
     */
    private String consumePending(String messageId) {
        Iterator<String> iterator = pendingShown.iterator();
        while (iterator.hasNext()) {
            String current = iterator.next();
            if (current == null) {
                iterator.remove();
                continue;
            }
            if (TextUtils.equals(current, messageId)) {
                iterator.remove();
                return current;
            }
        }
        return messageId;
    }
}
