/*
 * Keeps a process-wide registry of listeners per event name and calls each listener registered for
 * an event, in the order added, when that event is posted with a JSON payload. All three methods
 * lock the shared map, so registration and posting from different threads are serialized.
 * NotificationCenter repeats this registry logic but also passes an EventContext to listeners.
 */
package com.briretec.dinamicX.notification;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@Deprecated
public class LegacyNotificationCenter {
    /**
     * Maps an event name to its listeners in add order; a key is dropped once its list becomes
     * empty. Every access holds this map's monitor.
     */
    static final Map<String, ArrayList<LegacyNotificationListener>> listeners = new HashMap();

    public static void addListener(String event, LegacyNotificationListener listener) {
        if (!TextUtils.isEmpty(event) && listener != null) {
            synchronized (listeners) {
                ArrayList<LegacyNotificationListener> eventListeners = listeners.get(event);
                if (eventListeners == null) {
                    eventListeners = new ArrayList<>();
                    listeners.put(event, eventListeners);
                }
                // There is no duplicate check, so a listener added twice fires twice per post.
                eventListeners.add(listener);
            }
        }
    }

    public static void removeListener(String event, LegacyNotificationListener listener) {
        if (!TextUtils.isEmpty(event) && listener != null) {
            synchronized (listeners) {
                ArrayList<LegacyNotificationListener> eventListeners = listeners.get(event);
                if (eventListeners == null) {
                    return;
                }
                // Removes only the first matching entry, so one removal undoes one add.
                eventListeners.remove(listener);
                if (eventListeners.size() <= 0) {
                    listeners.remove(event);
                }
            }
        }
    }

    public static void postNotification(String event, JSONObject args) {
        // Callbacks run with the lock held and during iteration, so a callback must not add or
        // remove listeners for the same event; the iterator would fail on its next step.
        synchronized (listeners) {
            ArrayList<LegacyNotificationListener> eventListeners = listeners.get(event);
            if (eventListeners != null) {
                if (eventListeners.size() != 0) {
                    Iterator<LegacyNotificationListener> it = eventListeners.iterator();
                    while (it.hasNext()) {
                        LegacyNotificationListener listener = it.next();
                        // A failing listener is printed and skipped, so the rest still receive the
                        // notification.
                        try {
                            listener.onNotification(args);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
