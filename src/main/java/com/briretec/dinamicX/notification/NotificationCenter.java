/*
 * Keeps a process-wide map from event name to listeners and, on postNotification, calls each
 * listener for that event in the order added. It passes the caller's EventContext and JSON payload
 * unchanged. Registration, removal and posting all lock the same map, so they are serialized
 * across threads. add and remove ignore empty event names and null listeners, so posting an empty
 * name finds no listeners.
 */
package com.briretec.dinamicX.notification;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.event.EventContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NotificationCenter {
    /**
     * Lists stay in add order, and a list emptied by removeListener has its key removed. Guarded
     * by its own monitor.
     */
    static final Map<String, ArrayList<NotificationListener>> listeners = new HashMap();

    public static void addListener(String event, NotificationListener listener) {
        if (!TextUtils.isEmpty(event) && listener != null) {
            synchronized (listeners) {
                ArrayList<NotificationListener> eventListeners = listeners.get(event);
                if (eventListeners == null) {
                    eventListeners = new ArrayList<>();
                    listeners.put(event, eventListeners);
                }
                // Duplicates are kept, so a listener added twice is notified twice.
                eventListeners.add(listener);
            }
        }
    }

    public static void removeListener(String event, NotificationListener listener) {
        if (!TextUtils.isEmpty(event) && listener != null) {
            synchronized (listeners) {
                ArrayList<NotificationListener> eventListeners = listeners.get(event);
                if (eventListeners == null) {
                    return;
                }
                // ArrayList.remove drops only the first equal entry.
                eventListeners.remove(listener);
                if (eventListeners.size() <= 0) {
                    listeners.remove(event);
                }
            }
        }
    }

    public static void postNotification(EventContext eventContext, String event, JSONObject args) {
        // Listeners run inside the lock during iteration. Adding or removing a listener for the
        // same event from a callback makes the iterator throw on its next step, outside the catch
        // below.
        synchronized (listeners) {
            ArrayList<NotificationListener> eventListeners = listeners.get(event);
            if (eventListeners != null) {
                if (eventListeners.size() != 0) {
                    Iterator<NotificationListener> it = eventListeners.iterator();
                    while (it.hasNext()) {
                        NotificationListener listener = it.next();
                        // Exceptions from one listener are printed and swallowed, so the remaining
                        // listeners still run.
                        try {
                            listener.onNotification(eventContext, args);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
