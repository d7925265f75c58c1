/*
 * Runnable posted by PasterManager.notifyListeners that delivers one paster change to each live
 * listener registered for its type. The flags arrive in the listener's argument order.
 */
package com.briretec.video.framework.component.material;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class ListenerNotifier implements Runnable {
    final PasterManager manager;
    final int type;
    final boolean success;
    final boolean fromCache;
    final String key;

    ListenerNotifier(PasterManager pasterManager, int type, boolean success, boolean fromCache, String key) {
        manager = pasterManager;
        this.type = type;
        this.success = success;
        this.fromCache = fromCache;
        this.key = key;
    }

    @Override
    public void run() {
        if (manager.listeners.get(Integer.valueOf(type)) != null) {
            // Iterates a snapshot, so listeners that register during a callback do not disturb the
            // loop. References whose listener was collected are skipped.
            List<WeakReference<PasterChangeListener>> refs = new ArrayList<>();
            refs.addAll(manager.listeners.get(Integer.valueOf(type)));
            for (WeakReference<PasterChangeListener> ref : refs) {
                if (ref != null && ref.get() != null) {
                    ref.get().onPasterChanged(success, type, fromCache, key);
                }
            }
        }
    }
}
