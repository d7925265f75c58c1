/*
 * Static front for lifecycle services that also works before any back end exists. Until setBridge
 * runs, added listeners are queued in pending lists, and queries return defaults: null for the top
 * activity and ConfigStore.DEFAULT for config. setBridge stores the bridge and then, holding the
 * class lock, replays every queue onto it and clears each one. Each adder reads the bridge field
 * once into a local, so its null check and its call see the same value.
 */
package com.taobao.lifecycle;

import android.app.Activity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleManager {
    /**
     * Null until setBridge is called. While it is null, every adder queues instead of forwarding.
     */
    private static LifecycleBridge bridge;
    /**
     * Activity callbacks queued with their boolean flag. Because this is a map, adding the same
     * callback again keeps only its latest flag.
     */
    private static final Map<LifecycleCallbacks.ActivityCallbacks, Boolean> pendingActivityCallbackStates = new ConcurrentHashMap<>();
    private static final List<LifecycleCallbacks.ActivityCallbacks> pendingActivityCallbacks = new CopyOnWriteArrayList<>();
    private static final List<LifecycleCallbacks.PageEventCallbacks> pendingPageListeners = new CopyOnWriteArrayList<>();
    /**
     * Removals requested before a bridge exists. They are replayed after the matching adds.
     */
    private static final List<LifecycleCallbacks.PageEventCallbacks> pendingRemovedPageListeners = new CopyOnWriteArrayList<>();
    private static final List<LifecycleCallbacks.FrameCallbacks> pendingFrameListeners = new CopyOnWriteArrayList<>();
    private static final List<LifecycleCallbacks.FrameCallbacks> pendingRemovedFrameListeners = new CopyOnWriteArrayList<>();
    private static final List<EventListener> pendingEventListeners = new CopyOnWriteArrayList<>();
    private static final List<EventListener> pendingRemovedEventListeners = new CopyOnWriteArrayList<>();
    private static final List<DataListener> pendingDataListeners = new CopyOnWriteArrayList<>();
    private static final List<DataListener> pendingRemovedDataListeners = new CopyOnWriteArrayList<>();

    /**
     * Once a bridge exists, the callback goes straight to it. Before that it is queued under the
     * class lock, so it cannot interleave with a replay in setBridge.
     */
    public static void addFrameListener(LifecycleCallbacks.FrameCallbacks callback) {
        LifecycleBridge currentBridge = bridge;
        if (currentBridge != null) {
            currentBridge.addFrameListener(callback);
        } else {
            synchronized (LifecycleManager.class) {
                pendingFrameListeners.add(callback);
                // Dropping the callback from the removal queue means a new add cancels an earlier
                // queued removal. Example: removal of A queued, then A added, so A ends up
                // registered.
                pendingRemovedFrameListeners.remove(callback);
            }
        }
    }

    public static ConfigStore getConfig() {
        LifecycleBridge currentBridge = bridge;
        // Callers always get a usable store: before a bridge exists, every lookup returns its
        // default.
        return currentBridge != null ? currentBridge.getConfig() : ConfigStore.DEFAULT;
    }

    public static Activity getTopActivity() {
        LifecycleBridge currentBridge = bridge;
        // Callers must handle null, which is returned before any bridge is set.
        return currentBridge != null ? currentBridge.getTopActivity() : null;
    }

    public static void addEventListener(EventListener callback) {
        LifecycleBridge currentBridge = bridge;
        if (currentBridge != null) {
            currentBridge.addEventListener(callback);
        } else {
            synchronized (LifecycleManager.class) {
                // Works like addFrameListener: the callback is queued and any queued removal of it
                // is cancelled.
                pendingEventListeners.add(callback);
                pendingRemovedEventListeners.remove(callback);
            }
        }
    }

    /**
     * Only code in this package can call this, for example LifecycleInitializer. The field is
     * assigned before the lock is taken, so adders that start afterwards forward directly instead
     * of queueing.
     */
    static void setBridge(LifecycleBridge lifecycleBridge) {
        bridge = lifecycleBridge;
        synchronized (LifecycleManager.class) {
            // Replay order: attached activity callbacks, plain activity callbacks, then adds
            // followed by removals for page, frame, event and data listeners. Each queue is
            // cleared right after it is replayed, so a later call replays nothing.
            for (Map.Entry<LifecycleCallbacks.ActivityCallbacks, Boolean> entry : pendingActivityCallbackStates.entrySet()) {
                lifecycleBridge.addActivityCallbacksAttached(entry.getKey(), entry.getValue().booleanValue());
            }
            pendingActivityCallbackStates.clear();
            for (LifecycleCallbacks.ActivityCallbacks activityCallback : pendingActivityCallbacks) {
                lifecycleBridge.addActivityCallbacks(activityCallback);
            }
            pendingActivityCallbacks.clear();
            for (LifecycleCallbacks.PageEventCallbacks pageListener : pendingPageListeners) {
                lifecycleBridge.addPageListener(pageListener);
            }
            pendingPageListeners.clear();
            // Because removals run after adds, a page listener that sits in both queues ends up
            // removed.
            for (LifecycleCallbacks.PageEventCallbacks pageListener : pendingRemovedPageListeners) {
                lifecycleBridge.removePageListener(pageListener);
            }
            pendingRemovedPageListeners.clear();
            for (LifecycleCallbacks.FrameCallbacks frameListener : pendingFrameListeners) {
                lifecycleBridge.addFrameListener(frameListener);
            }
            pendingFrameListeners.clear();
            for (LifecycleCallbacks.FrameCallbacks frameListener : pendingRemovedFrameListeners) {
                lifecycleBridge.removeFrameListener(frameListener);
            }
            pendingRemovedFrameListeners.clear();
            for (EventListener eventListener : pendingEventListeners) {
                lifecycleBridge.addEventListener(eventListener);
            }
            pendingEventListeners.clear();
            for (EventListener eventListener : pendingRemovedEventListeners) {
                lifecycleBridge.removeEventListener(eventListener);
            }
            pendingRemovedEventListeners.clear();
            for (DataListener dataListener : pendingDataListeners) {
                lifecycleBridge.addDataListener(dataListener);
            }
            pendingDataListeners.clear();
            for (DataListener dataListener : pendingRemovedDataListeners) {
                lifecycleBridge.removeDataListener(dataListener);
            }
            pendingRemovedDataListeners.clear();
        }
    }
}
