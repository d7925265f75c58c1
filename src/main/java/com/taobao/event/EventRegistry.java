/*
 * Lazily created singleton that holds listener objects in a copy-on-write list.
 */
package com.taobao.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventRegistry {

    /**
     * A copy-on-write list lets dispatch iterate a snapshot while other threads change the list.
     */
    private List<Object> listeners = new CopyOnWriteArrayList<>();

    public void dispatch(Object event) {
        // Listeners are iterated without being notified.
        for (Object listener : listeners) {
        }
    }

    public static EventRegistry getInstance() {
        return EventRegistryHolder.INSTANCE;
    }

    /**
     * Holder class gives lazy, thread-safe creation on the first getInstance call.
     */
    private static class EventRegistryHolder {
        private static final EventRegistry INSTANCE = new EventRegistry();
    }
}
