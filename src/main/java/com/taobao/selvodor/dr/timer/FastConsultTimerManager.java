/*
 * Drives a once-per-second tick on the main thread and passes it to the listeners held by one
 * shared instance. Adding the first listener posts the first message. Each handled message queues
 * the next one and then calls every listener. A listener that returns true is dropped from the
 * list. Removing the last listener through removeTimerTickListener clears the queued messages,
 * which ends the loop.
 */
package com.taobao.selvodor.dr.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 快速接诊计时管理类
 */
public class FastConsultTimerManager {
    /**
     * Delay in milliseconds between ticks.
     */
    private static final int TIMER_UPDATE_INTERVAL = 1000;
    private static final int TIMER_MSG = 1;
    private TimerHandler timerHandler;
    /**
     * Listeners in registration order; add checks contains, so each listener appears at most once.
     */
    private List<TimerTickLister> timerUpdateListerList = new ArrayList<>();

    private FastConsultTimerManager() {
    }

    /**
     * The holder class is loaded on the first call, so the instance is created lazily and only
     * once.
     */
    public static FastConsultTimerManager getInstance() {
        return SingletonInnerClass.instance;
    }

    private void onTick() {
        if (timerUpdateListerList != null) {
            for (Iterator<TimerTickLister> iterator = timerUpdateListerList.iterator(); iterator.hasNext(); ) {
                TimerTickLister listener = iterator.next();
                if (listener != null) {
                    // Returning true unregisters the listener; it is removed through the iterator
                    // so the loop over the list is not disturbed.
                    boolean remove = listener.onTimerTick();
                    if (remove) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    public void addTimerTickListener(TimerTickLister listener) {
        if (timerUpdateListerList == null) {
            timerUpdateListerList = new ArrayList<>();
        }
        if (timerHandler == null) {
            // Bound to the main looper, so ticks and listener callbacks run on the UI thread.
            timerHandler = new TimerHandler(Looper.getMainLooper());
        }
        // The first message is posted only while the list is still empty, that is, for the first
        // listener; later listeners join the running chain.
        if (timerUpdateListerList.size() == 0) {
            timerHandler.sendEmptyMessage(TIMER_MSG);
        }
        if (!timerUpdateListerList.contains(listener)) {
            timerUpdateListerList.add(listener);
        }

    }

    public void removeTimerTickListener(TimerTickLister listener) {
        if (timerUpdateListerList != null) {
            for (Iterator<TimerTickLister> iterator = timerUpdateListerList.iterator(); iterator.hasNext(); ) {
                TimerTickLister tmpListener = iterator.next();
                // Listeners are matched with equals, and only the first match is removed.
                if (tmpListener != null && tmpListener.equals(listener)) {
                    iterator.remove();
                    break;
                }
            }
        }
        if ((timerUpdateListerList == null || timerUpdateListerList.size() == 0)
                && timerHandler != null) {
            // With no listeners left, dropping every queued message stops the self-rescheduling
            // loop.
            timerHandler.removeCallbacksAndMessages(null);
        }
    }

    public interface TimerTickLister {
        boolean onTimerTick();
    }

    public class TimerHandler extends Handler {
        public TimerHandler() {

        }

        public TimerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIMER_MSG:
                    // The next tick is queued before onTick runs, so each message keeps the loop
                    // going until its messages are removed.
                    timerHandler.sendEmptyMessageDelayed(TIMER_MSG, TIMER_UPDATE_INTERVAL);
                    onTick();
                    break;
                default:
                    break;
            }
        }
    }


    private static class SingletonInnerClass {
        public static final FastConsultTimerManager instance = new FastConsultTimerManager();
    }

}
