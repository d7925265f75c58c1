package com.briretec.client.accs;

import com.briretec.client.accs.listener.AccsStatusListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners of the push channel's connection status (200 = the app is bound to the channel).
 * This build has no push channel, so no status ever arrives.
 */
public class AccsListenerRegistry {
    private static final AccsListenerRegistry INSTANCE = new AccsListenerRegistry();
    private final List<AccsStatusListener> listeners = new CopyOnWriteArrayList<>();

    public static AccsListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void addListener(AccsStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
