/*
 * Shows a countdown as hours, minutes, seconds and optional fractional seconds in a horizontal row
 * of TextViews, with an optional see-more text once it ends. The time left is the futureTime minus
 * currentTime gap, less the elapsed-realtime time since either of them was last set, so wall clock
 * changes do not shift it. The inner Timer calls refresh repeatedly on the main thread. At zero it
 * hides the digits and calls the finish listener, and detaching the view stops it. Subclasses
 * adjust hoursOf and setTimerVisibility.
 */
package com.briretec.dinamicX.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时视图：时:分:秒[.毫秒]，倒计时结束后可显示"查看更多"文字。
 * 剩余时间 = futureTime - currentTime - 设置之后经过的时间。
 */
public class DXNativeCountDownTimerView extends LinearLayout {

    public interface OnFinishListener {
        void onFinish();
    }

    protected final TextView tvHours;
    protected final TextView tvColonHours;
    protected final TextView tvMinutes;
    protected final TextView tvColonMinutes;
    protected final TextView tvSeconds;
    protected final TextView tvColonSeconds;
    protected final TextView tvMilliSeconds;
    protected final TextView tvSeeMore;

    private long currentTime;
    private long futureTime;
    /**
     * Set at construction so getLastTime gives a result before either setter runs.
     */
    private long setAt = SystemClock.elapsedRealtime();
    private boolean showMilliSecond;
    /**
     * Kept between 1 and 3 by its setter, which keeps the substring in refresh inside the
     * three-character string.
     */
    private int milliSecondDigitCount = 1;
    private boolean showSeeMoreText;
    private OnFinishListener onFinishListener;
    private final Timer timer = new Timer();

    public DXNativeCountDownTimerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvHours = addText("00");
        tvColonHours = addText(":");
        tvMinutes = addText("00");
        tvColonMinutes = addText(":");
        tvSeconds = addText("00");
        // Separator before the fractional digits, shown only while milliseconds are enabled.
        tvColonSeconds = addText(".");
        tvMilliSeconds = addText("0");
        tvSeeMore = addText("");
        tvColonSeconds.setVisibility(GONE);
        tvMilliSeconds.setVisibility(GONE);
        tvSeeMore.setVisibility(GONE);
    }

    protected TextView addText(String text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        // Both setters restart the elapsed clock, so the time passed counts from whichever of them
        // was called last.
        this.setAt = SystemClock.elapsedRealtime();
    }

    public void setFutureTime(long futureTime) {
        this.futureTime = futureTime;
        this.setAt = SystemClock.elapsedRealtime();
    }

    /**
     * 剩余毫秒数，最小为 0
     */
    public long getLastTime() {
        long passed = SystemClock.elapsedRealtime() - setAt;
        // Example: futureTime 10,000, currentTime 4,000 and 1,500 ms since the last setter leave
        // 4,500; a deadline already passed gives 0, never a negative value.
        return Math.max(0, futureTime - currentTime - passed);
    }

    public void setShowMilliSecond(boolean showMilliSecond) {
        this.showMilliSecond = showMilliSecond;
        tvColonSeconds.setVisibility(showMilliSecond ? VISIBLE : GONE);
        tvMilliSeconds.setVisibility(showMilliSecond ? VISIBLE : GONE);
    }

    public void setMilliSecondDigitCount(int count) {
        // Example: a count of 0 becomes 1 and a count of 5 becomes 3.
        this.milliSecondDigitCount = Math.max(1, Math.min(3, count));
    }

    public void setShowSeeMoreText(boolean show) {
        this.showSeeMoreText = show;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
    }

    /**
     * 显示倒计时，隐藏"查看更多"
     */
    public void showCountDown() {
        // Visibility is set first so that the day subclass's refresh sees the hours field as
        // visible.
        setTimerVisibility(VISIBLE);
        tvSeeMore.setVisibility(GONE);
        refresh();
    }

    /**
     * 隐藏倒计时；设置了显示"查看更多"时显示它
     */
    public void hideCountDown() {
        setTimerVisibility(GONE);
        tvSeeMore.setVisibility(showSeeMoreText ? VISIBLE : GONE);
    }

    protected void setTimerVisibility(int visibility) {
        tvHours.setVisibility(visibility);
        tvColonHours.setVisibility(visibility);
        tvMinutes.setVisibility(visibility);
        tvColonMinutes.setVisibility(visibility);
        tvSeconds.setVisibility(visibility);
        // The fractional fields follow the requested visibility only while milliseconds are
        // enabled; otherwise they stay gone.
        int ms = showMilliSecond ? visibility : GONE;
        tvColonSeconds.setVisibility(ms);
        tvMilliSeconds.setVisibility(ms);
    }

    /**
     * 按剩余时间刷新各位数字
     */
    public void refresh() {
        long last = getLastTime();
        // Example: 3,723,456 ms gives hours 01, minutes 02, seconds 03 and fractional 456, cut to
        // 45 when two digits are set.
        long totalSeconds = last / 1000;
        tvHours.setText(twoDigits(hoursOf(last)));
        tvMinutes.setText(twoDigits((totalSeconds / 60) % 60));
        tvSeconds.setText(twoDigits(totalSeconds % 60));
        if (showMilliSecond) {
            long ms = last % 1000;
            String text = String.format(Locale.US, "%03d", ms);
            tvMilliSeconds.setText(text.substring(0, milliSecondDigitCount));
        }
    }

    /**
     * 小时位显示的数值（不拆分天时为总小时数）
     */
    protected long hoursOf(long lastMillis) {
        // Total hours are not wrapped, so 100 hours show as 100 through twoDigits.
        return lastMillis / 3600000L;
    }

    protected static String twoDigits(long value) {
        // Pads single digits only: 7 becomes 07, while 123 stays 123.
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public TextView getTvHours() {
        return tvHours;
    }

    public TextView getTvColonHours() {
        return tvColonHours;
    }

    public TextView getTvMinutes() {
        return tvMinutes;
    }

    public TextView getTvColonMinutes() {
        return tvColonMinutes;
    }

    public TextView getTvSeconds() {
        return tvSeconds;
    }

    public TextView getTvColonSeconds() {
        return tvColonSeconds;
    }

    public TextView getTvMilliSeconds() {
        return tvMilliSeconds;
    }

    public TextView getTvSeeMore() {
        return tvSeeMore;
    }

    public Timer getTimer() {
        return timer;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes pending ticks so that no refresh runs on a detached view.
        timer.stop();
    }

    /**
     * 每个刷新周期刷新一次数字，剩余时间为 0 时停止并回调 OnFinishListener
     */
    public class Timer implements Runnable {
        /**
         * Posts to the main looper so refresh updates the views on the UI thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Cleared by stop and when the countdown finishes; run returns at once while it is false.
         */
        private boolean running;

        public void start() {
            // Removing any queued run first keeps a repeated start from scheduling two ticks side
            // by side.
            handler.removeCallbacks(this);
            running = true;
            handler.post(this);
        }

        public void stop() {
            running = false;
            handler.removeCallbacks(this);
        }

        public boolean isRunning() {
            return running;
        }

        @Override
        public void run() {
            if (!running) {
                return;
            }
            refresh();
            // Checked after refresh so that the last frame shows all zeros before the digits are
            // hidden.
            if (getLastTime() <= 0) {
                running = false;
                hideCountDown();
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
                return;
            }
            // Ticks every 100 ms while fractional digits show, otherwise once per second.
            handler.postDelayed(this, showMilliSecond ? 100 : 1000);
        }
    }
}
