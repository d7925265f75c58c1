package com.taobao.monitor.impl.dispatch;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the monitor's event dispatchers: keeps the listeners of one event kind and hands each
 * event to all of them. Adding, removing and notifying run in order on one shared dispatch thread.
 */
public class EventDispatcher<LISTENER> implements Listenable<LISTENER> {
    private static final Handler DISPATCH_HANDLER;

    static {
        HandlerThread thread = new HandlerThread("apm-event-dispatch");
        thread.start();
        DISPATCH_HANDLER = new Handler(thread.getLooper());
    }

    /**
     * One event, delivered to each listener in turn.
     */
    public interface EventTask<LISTENER> {
        void dispatch(LISTENER listener);
    }

    /** Read by subclasses that deliver on their own thread, hence copy-on-write. */
    final List<LISTENER> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(LISTENER listener) {
        DISPATCH_HANDLER.post(new AddListenerTask(this, listener));
    }

    @Override
    public void removeListener(LISTENER listener) {
        DISPATCH_HANDLER.post(new RemoveListenerTask(this, listener));
    }

    protected void dispatch(EventTask<LISTENER> task) {
        DISPATCH_HANDLER.post(new NotifyListenersTask(this, task));
    }
}
