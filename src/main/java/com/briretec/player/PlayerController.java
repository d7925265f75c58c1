package com.briretec.player;

import android.os.Handler;
import android.os.Looper;

/**
 * Reports the progress of a playing video once a second to a {@link PlayerListener}, while the
 * view tells it that playback runs (state 2, or 3 while buffering). Subclasses read the values
 * from their player.
 */
public abstract class PlayerController {

    private static final long INTERVAL_MS = 1000L;

    public interface PlayerListener {
        /**
         * @param progress         played part in percent
         * @param bufferedProgress buffered part in percent
         * @param position         played time in ms
         * @param duration         length of the video in ms
         */
        void onProgressChange(int progress, int bufferedProgress, long position, long duration);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerListener listener;
    private boolean ticking;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            report();
            if (ticking) {
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public PlayerController(PlayerListener listener) {
        this.listener = listener;
    }

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getBufferedPercent();

    public void onPlayStateChanged(int state) {
        if (state == 2 || state == 3) {
            if (!ticking) {
                ticking = true;
                handler.post(tick);
            }
        } else {
            stop();
            if (state == 6) {
                report();
            }
        }
    }

    private void report() {
        if (listener == null) {
            return;
        }
        long duration = getDuration();
        long position = Math.min(getCurrentPosition(), duration > 0 ? duration : Long.MAX_VALUE);
        int progress = duration > 0 ? (int) (position * 100 / duration) : 0;
        listener.onProgressChange(progress, getBufferedPercent(), position, duration);
    }

    private void stop() {
        ticking = false;
        handler.removeCallbacks(tick);
    }

    public void release() {
        stop();
        listener = null;
    }
}
