/*
 * Counts frames drawn on the main thread and reports a frames-per-second figure about once per
 * second to a single registered callback. start posts a frame callback that re-posts itself on
 * every frame and a main-looper runnable that fires every second; stop removes both. The instance
 * is a lazily created singleton and works only from Jelly Bean on.
 */
package com.briretec.media.perf;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.annotation.RequiresApi;

import com.taobao.diandian.util.LogFacade;

public class FpsMonitor {

    private Handler handler;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private FrameTicker ticker;

    /**
     * Latest per-second figure, capped at 60.
     */
    private int fps = 60;

    private FpsCallback callback;

    private static class FpsMonitorHolder {
        private static FpsMonitor instance = new FpsMonitor();
    }

    public static FpsMonitor getInstance() {
        return FpsMonitorHolder.instance;
    }

    private FpsMonitor() {
        handler = new Handler(Looper.getMainLooper());
        ticker = new FrameTicker();
    }

    public void stop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Choreographer.getInstance().removeFrameCallback(ticker);
            handler.removeCallbacks(ticker);
        } else {
            LogFacade.error("FpsManager", "只支 Build.VERSION_CODES.JELLY_BEAN 16 以上");
        }
    }

    public void start() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The first report comes about one second after start, giving the frame callback a
            // full window to count in.
            handler.postDelayed(ticker, 1000);
            Choreographer.getInstance().postFrameCallback(ticker);
        } else {
            LogFacade.error("FpsManager", "只支 Build.VERSION_CODES.JELLY_BEAN 16 以上");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private class FrameTicker implements Choreographer.FrameCallback, Runnable {
        private int frameCount;

        @Override
        public void run() {
            fps = frameCount;
            if (fps > 60) {
                fps = 60;
            }
            if (callback != null) {
                callback.onDataCallBack(fps);
            }
            frameCount = 0;
            handler.postDelayed(this, 1000);
        }

        @Override
        public void doFrame(long frameTimeNanos) {
            frameCount++;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    public void setCallback(FpsCallback callback) {
        this.callback = callback;
    }
}
