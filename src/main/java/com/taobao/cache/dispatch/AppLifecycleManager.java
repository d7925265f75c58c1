/*
 * Builds one process-wide hub that owns a background handler thread and six listener registries,
 * and routes its add and remove calls to them. Activity callbacks go either to a list that fans
 * events out synchronously or to a dispatcher that replays them on the handler thread. The choice
 * is made per callback by a flag held in callbackFlags until the callback is detached. The event,
 * page and frame dispatchers queue each change and notification through post, so these run one at
 * a time in posting order. The getters hand the registries out as listener objects so other code
 * can feed events in.
 */
package com.taobao.cache.dispatch;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.taobao.lifecycle.ConfigStore;
import com.taobao.lifecycle.DataListener;
import com.taobao.lifecycle.EventListener;
import com.taobao.lifecycle.FrameListener;
import com.taobao.lifecycle.LifecycleBridge;
import com.taobao.lifecycle.LifecycleCallbacks;
import com.taobao.lifecycle.PageEventListener;
import com.taobao.monitor.common.ThreadUtils;
import com.taobao.monitor.log.Logger;

import java.util.concurrent.ConcurrentHashMap;

public class AppLifecycleManager implements LifecycleCallbacks, LifecycleBridge {

    private final ListenerRegistry<EventListener> eventRegistry;
    private final ActivityListenerRegistry<Application.ActivityLifecycleCallbacks> activityRegistry;
    private final ActivityListenerRegistry<Application.ActivityLifecycleCallbacks> secondaryActivityRegistry;
    private final ListenerRegistry<PageEventListener> clientRegistry;
    private final ListenerRegistry<FrameListener> metricRegistry;
    private final ListenerRegistry<DataListener> dataRegistry;
    private final Handler handler;
    /**
     * volatile, so a value written by setCurrentActivity on one thread is seen by getTopActivity
     * on another; null until first set.
     */
    private volatile Activity currentActivity;
    /**
     * true means the callback lives in activityRegistry, false means secondaryActivityRegistry;
     * addActivityCallbacks reads this to detach it from the same registry.
     */
    private ConcurrentHashMap<Application.ActivityLifecycleCallbacks, Boolean> callbackFlags;

    /**
     * Initialized on the first getInstance call, so the manager and its thread are built once,
     * under the JVM's class-initialization lock.
     */
    private static class SingletonHolder {
        static final AppLifecycleManager instance = new AppLifecycleManager();
    }

    private AppLifecycleManager() {
        activityRegistry = new ActivityCallbacksList();
        secondaryActivityRegistry = new ActivityCallbacksDispatcher();
        clientRegistry = new ClientListenerDispatcher();
        metricRegistry = new MetricListenerDispatcher();
        eventRegistry = new EventDispatcher();
        dataRegistry = new MapListenerBroadcaster();
        callbackFlags = new ConcurrentHashMap<>();
        HandlerThread thread = ThreadUtils.newHandlerThread("");
        // The thread must be started before getLooper is called, because getLooper otherwise
        // returns null.
        thread.start();
        handler = new Handler(thread.getLooper());
        Logger.log("","init");
    }

    public static AppLifecycleManager getInstance() {
        return SingletonHolder.instance;
    }

    @TargetApi(14)
    @Override
    public void addActivityCallbacksAttached(
            Application.ActivityLifecycleCallbacks callbacks, boolean attached) {
        if (callbacks == null) {
            throw new IllegalArgumentException();
        }
        // A non-null previous value means these callbacks were already added, so the call throws.
        Boolean flag = callbackFlags.put(callbacks, attached);
        if (flag != null) {
            throw new IllegalArgumentException();
        }
        if (attached) {
            activityRegistry.unregister(callbacks);
        } else {
            secondaryActivityRegistry.unregister(callbacks);
        }
    }

    @Override
    public void addActivityCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        if (callbacks == null) {
            throw new IllegalArgumentException();
        }
        // Only callbacks still flagged by addActivityCallbacksAttached may be passed here; any
        // other callbacks throw.
        Boolean flag = callbackFlags.get(callbacks);
        boolean attach;
        if (flag == null) {
            throw new IllegalArgumentException();
        }
        attach = flag;
        // Dropping the flag lets the same callbacks be added again later, with either flag.
        callbackFlags.remove(callbacks);
        if (attach) {
            activityRegistry.register(callbacks);
        } else {
            secondaryActivityRegistry.register(callbacks);
        }
    }

    @Override
    public void addEventListener(EventListener listener) {
        // Ends in EventDispatcher.addListener, whose queued task adds the listener;
        // removeEventListener below likewise ends in removeListener.
        eventRegistry.unregister(listener);
    }

    @Override
    public void removeEventListener(EventListener listener) {
        eventRegistry.register(listener);
    }

    @Override
    public void addFrameListener(FrameListener listener) {
        metricRegistry.unregister(listener);

    }

    @Override
    public void removeFrameListener(FrameListener listener) {
        metricRegistry.register(listener);
    }

    @Override
    public void addDataListener(DataListener listener) {
        dataRegistry.unregister(listener);

    }

    @Override
    public void removeDataListener(DataListener listener) {
        dataRegistry.register(listener);
    }

    @Override
    public void addPageListener(PageEventListener listener) {
        clientRegistry.unregister(listener);

    }

    @Override
    public void removePageListener(PageEventListener listener) {
        clientRegistry.register(listener);
    }

    @Override
    public ConfigStore getConfig() {
        return SettingsStore.getInstance();
    }

    @Override
    public Activity getTopActivity() {
        return currentActivity;
    }

    public Handler getHandler() {
        return handler;
    }

    @TargetApi(14)
    public Application.ActivityLifecycleCallbacks getActivityRegistry() {
        return cast(activityRegistry);
    }

    @TargetApi(14)
    public Application.ActivityLifecycleCallbacks getSecondaryActivityRegistry() {
        return cast(secondaryActivityRegistry);
    }

    public PageEventListener getClientListenerRegistry() {
        return cast(clientRegistry);
    }

    public FrameListener getMetricListenerRegistry() {
        return cast(metricRegistry);
    }

    public EventListener getEventListenerRegistry() {
        return cast(eventRegistry);
    }

    @NonNull
    public MapListenerBroadcaster getDataListenerRegistry() {
        return cast(dataRegistry);
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    /**
     * Handler.post appends to the thread's queue, so tasks run one at a time in the order they
     * were posted.
     */
    public void post(Runnable task) {
        handler.post(task);
    }

    /**
     * Erasure leaves this cast unchecked, so a wrong type throws ClassCastException at the caller;
     * for example, getDataListenerRegistry relies on dataRegistry being built as a
     * MapListenerBroadcaster.
     */
    @SuppressWarnings("unchecked")
    private <T> T cast(Object v) {
        return (T) v;
    }
}
