/*
 * Watchdog that logs a thread's stack trace when a piece of work runs too long. A caller starts
 * monitoring before the work and stops it afterwards: start posts a dump task with a delay (1000
 * ms for the main thread, 3000 ms for any other) to a private background HandlerThread, and stop
 * removes the task. If stop comes too late or never, the task fires and writes each frame of the
 * watched thread's current stack to the error log. One lazily created shared instance owns the
 * handler, the main-thread task and a map of per-thread tasks keyed by thread name.
 */
package com.alibaba.mobileim.fulllink.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class LooperTracker {

    public static transient /* synthetic */ IpChange $ipChange;

    private static final String TAG = "LooperTracker";
    private static final int UI_THRESHOLD = 1000;
    private static final int NON_UI_THRESHOLD = 3000;
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile LooperTracker instance;
    private Handler handler;
    /**
     * Maps a thread name to its latest dump task; entries are overwritten when a name is reused
     * and are never removed.
     */
    private Map<String, Runnable> monitorRunnableMap;
    /**
     * Single reusable task for the main thread, so stopMonitorUIThread can cancel it by identity.
     */
    private Runnable runnable;

    private LooperTracker() {
        runnable = new Runnable() {
            public transient /* synthetic */ IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                StringBuilder sb = new StringBuilder();
                // Samples the main thread's stack from the handler thread at the moment the delay
                // expires, showing where the main thread is after 1000 ms, one frame per line.
                StackTraceElement[] sts = Looper.getMainLooper().getThread().getStackTrace();
                for (StackTraceElement st : sts) {
                    sb.append(st.toString() + "\n");
                }
                Logger.e(TAG, sb.toString());
            }
        };
        // The tasks run on this dedicated thread rather than on the watched one, so a blocked main
        // thread can still be sampled; the thread is started first because getLooper waits until
        // its looper is ready.
        HandlerThread handlerThread = new HandlerThread("LooperTracker");
        handlerThread.start();
        monitorRunnableMap = new HashMap<>();
        handler = new Handler(handlerThread.getLooper());
    }

    public static LooperTracker getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LooperTracker) ipChange.ipc$dispatch("getInstance.()Lcom/alibaba/mobileim/fulllink/utils/LooperTracker;", new Object[0]);
        }

        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two racing threads from each building one and each starting its own
        // HandlerThread.
        if (instance == null) {
            synchronized (LooperTracker.class) {
                if (instance == null) {
                    instance = new LooperTracker();
                }
            }
        }
        return instance;
    }

    public void startMonitorUIThread() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startMonitorUIThread.()V", new Object[]{this});
            return;
        }
        // Each call posts another delayed copy of the same runnable; stopMonitorUIThread removes
        // all pending copies at once.
        handler.postDelayed(runnable, UI_THRESHOLD);
    }

    public void stopMonitorUIThread() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("stopMonitorUIThread.()V", new Object[]{this});
            return;
        }
        handler.removeCallbacks(runnable);
    }

    public void startMonitorThread(final Thread thread) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startMonitorThread.(Ljava/lang/Thread;)V", new Object[]{this, thread});
            return;
        }

        // Builds a new task on each call and captures the thread so that its stack can be read
        // when the delay ends.
        Runnable runnable = new Runnable() {
            public transient /* synthetic */ IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                StringBuilder sb = new StringBuilder();
                StackTraceElement[] sts = thread.getStackTrace();
                for (StackTraceElement st : sts) {
                    sb.append(st.toString() + "\n");
                }

                Logger.e(TAG, sb.toString());
            }
        };
        // A second start for the same thread name replaces the map entry, so
        // stopMonitorThread(name) then cancels only the newest task, and an earlier one still
        // fires after its 3000 ms.
        monitorRunnableMap.put(thread.getName(), runnable);

        handler.postDelayed(runnable, NON_UI_THRESHOLD);
    }

    public void stopMonitorThread(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("stopMonitorThread.(Ljava/lang/String;)V", new Object[]{this, name});
            return;
        }

        // An unknown name, or a task that has already run, makes this a no-op; the entry stays in
        // the map either way.
        Runnable runnable = monitorRunnableMap.get(name);
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
