// Stand-in for the online performance monitor. No sampling runs here: listeners and the
// statistics sink are kept, and the current stat holds no performance data (null).
package com.taobao.onlinemonitor;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OnLineMonitor {
    private static final List<f> activityListeners = new CopyOnWriteArrayList<>();
    private static final List<g> backgroundListeners = new CopyOnWriteArrayList<>();
    private static final List<OnlineStatistics> statistics = new CopyOnWriteArrayList<>();
    private static final OnLineStat onLineStat = new OnLineStat();
    private static volatile boolean started;

    /** Told of an activity's performance stat when it is shown (a) and left (b). */
    public interface f {
        void a(Activity activity, OnLineStat onLineStat);

        void b(Activity activity, OnLineStat onLineStat);
    }

    /** Told when the app goes to the background (a) and comes back (b). */
    public interface g {
        void a();

        void b();
    }

    /** Receives the monitor's collected statistics. */
    public interface OnlineStatistics {
    }

    public static class PerformanceInfo {
        public int deviceScore;
    }

    public static class OnLineStat {
        public PerformanceInfo performanceInfo;
    }

    public static void a(f listener) {
        activityListeners.add(listener);
    }

    public static void a(g listener) {
        backgroundListeners.add(listener);
    }

    public static void registerOnlineStatistics(OnlineStatistics sink) {
        statistics.add(sink);
    }

    public static void start() {
        started = true;
    }

    public static OnLineStat getOnLineStat() {
        return onLineStat;
    }
}
