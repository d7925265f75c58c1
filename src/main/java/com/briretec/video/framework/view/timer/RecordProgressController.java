/*
 * Drives a recording progress bar and elapsed-time label from positions fetched through an
 * ActionHandler. start() queues a tick on a main-looper ProgressHandler, which reads and writes
 * this object's package-private fields on each tick until pause() or the maximum duration. pause()
 * adds a bar mark, and revert() removes the last mark and restores the position saved by start().
 * State changes and crossing the minimum duration go to an optional listener.
 */
package com.briretec.video.framework.view.timer;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.view.ALHRecordProcessBar;
import com.briretec.video.framework.view.ALHRecordTimeTextView;

import java.util.LinkedList;

public class RecordProgressController {

    // 60 frames per second
    static final int INTERVAL_MS = 16;

    static final int MESSAGE_REFRESH = 0;

    Handler handler;

    ALHRecordProcessBar processBar;

    private ALHRecordTimeTextView timeText;

    // in milliseconds
    long position;
    long maxDuration;
    long minDuration;

    /**
     * Non-zero positions saved at each start(), so revert() can step back one segment.
     */
    private LinkedList<Long> positionHistory = new LinkedList<Long>();

    // 0: paused, 1: recording, 2: maximum duration reached
    int state = 0;
    /**
     * Set by ProgressHandler once position exceeds minDuration; cleared by revert() when position
     * falls back to it or below.
     */
    boolean overThreshold;

    ActionHandler dispatcher;
    ProgressListener listener;
    private long lastRefreshTime;

    public RecordProgressController(ALHRecordProcessBar processBar,
                                    ALHRecordTimeTextView text, long maxDuration, long minDuration) {
        this.processBar = processBar;
        this.timeText = text;
        this.maxDuration = maxDuration;
        this.minDuration = minDuration;
        // Minimum as a fraction of the bar, clamped to [0, maxDuration]; e.g. min 3000 and max
        // 15000 give 0.2.
        float minPrecent = Math.min(Math.max(0L, minDuration), maxDuration)
                / (float) maxDuration;

        processBar.setMinPrecent(minPrecent);
        initHandler();
    }

    public void setDispatcher(ActionHandler handler) {
        this.dispatcher = handler;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public boolean isOverThreshold() {
        return overThreshold;
    }

    private void initHandler() {
        handler = new ProgressHandler(this, Looper.getMainLooper());
    }

    void updateDisplay(long pos) {
        if (pos > 0) {
            if (timeText.getVisibility() != View.VISIBLE) {
                timeText.setVisibility(View.VISIBLE);
                timeText.setRefresh(false);
                timeText.toggleBlink();
            }
        } else {
            timeText.setVisibility(View.GONE);
        }

        // E.g. pos 75500 gives 75 s, so minutes 1, seconds 15 and the text "  01:15"; minutes are
        // not capped at 59.
        long remain = pos / 1000;
        long seconds = remain % 60;
        long minutes = remain / 60;
        String m = (minutes + "");
        String s = (seconds + "");
        if (minutes < 10)
            m = "0" + minutes;
        if (seconds < 10)
            s = "0" + seconds;

        // Compares wall-clock time, so with 16 ms ticks this toggles about every 500 ms rather
        // than on every call.
        if (System.currentTimeMillis() - lastRefreshTime >= 500) {
            timeText.toggleBlink();
            lastRefreshTime = System.currentTimeMillis();
        }

        String formatRemainingTime = "  " + m + ":" + s;
        timeText.setText(formatRemainingTime);

        // Publishes the shown position to the dispatcher as action 1042.
        if (dispatcher != null) {
            EventParams params = EventParams.obtain();
            params.put(EventKeys.RECORD_POSITION, pos);
            dispatcher.handleAction(1042, params, null);
            params.recycle();
        }
    }

    /**
     * Refuses while recording or after the maximum is reached; state 2 is left only through
     * revert().
     */
    public boolean start() {
        if (state == 1
                || state == 2) {
            return false;
        }

        // Position 0 is not pushed, so reverting the first segment finds the history empty and
        // resets to 0.
        if (position != 0)
            positionHistory.add(position);
        // Queues the first tick immediately; ProgressHandler reschedules itself every INTERVAL_MS
        // while state stays 1.
        handler.sendEmptyMessage(MESSAGE_REFRESH);
        state = 1;
        if (listener != null)
            listener.onStateChanged(1);
        return true;
    }

    public void pause() {
        if (state != 1)
            return;

        handler.removeMessages(MESSAGE_REFRESH);
        position = queryPosition();
        processBar.setPrecent(position / (float) maxDuration);
        processBar.addMark();
        state = 0;
        if (listener != null)
            listener.onStateChanged(0);
    }

    public void notifyStop() {
        if (dispatcher != null)
            dispatcher.handleAction(1040, null, null);
    }

    public boolean undo() {
        return revert(true);
    }

    /**
     * Rejected while recording, but allowed from state 2. notify controls whether action 1021 is
     * sent; undo() always passes true.
     */
    public boolean revert(boolean notify) {
        if (state == 1) {
            return false;
        }
        processBar.removeLastMark();
        // Reads the bar after its last mark is removed; e.g. a value of 0.4 with maxDuration 15000
        // shows 6000.
        updateDisplay((long) (processBar.getPresent() * maxDuration));
        if (positionHistory.size() > 0) {
            long last = positionHistory.getLast();
            positionHistory.removeLast();
            position = last;
        } else {
            position = 0;
        }

        state = 0;
        if (listener != null)
            listener.onStateChanged(0);

        // Clears and reports the threshold whenever the restored position is at or below
        // minDuration, even if it was already clear.
        if (position <= minDuration) {
            overThreshold = false;
            if (listener != null)
                listener.onOverThresholdChanged(false);
        }

        if (dispatcher != null && notify) {
            dispatcher.handleAction(1021, null, null);
        }
        return true;
    }

    /**
     * Mark display can be turned off at any time, but turned on only when not recording.
     */
    public boolean setBarEnabled(boolean enabled) {
        if (enabled && state == 1) {
            return false;
        }

        processBar.setShowMarks(enabled);

        return true;
    }

    public long getPosition() {
        return position;
    }

    /**
     * Synchronously asks the dispatcher (action 1041) to fill CURRENT_POSITION into params;
     * without a dispatcher the result is 0.
     */
    public long queryPosition() {
        if (dispatcher != null) {
            EventParams params = EventParams.obtain();
            dispatcher.handleAction(1041, null, params);
            long ret = (Long) params.get(EventKeys.CURRENT_POSITION);
            params.recycle();
            return ret;
        }

        return 0L;
    }


    public long getMinDuration() {
        return minDuration;
    }

    public interface ProgressListener {

        void onStateChanged(int newState);

        void onOverThresholdChanged(boolean over);
    }

}
