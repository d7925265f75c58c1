/*
 * Text view showing a live stream clock formatted as HH:MM:SS. A HandlerTimer ticks every 1000 ms
 * with a DurationTickRunnable for this view. getHMSTime counts up from startTime, or down to
 * endTime when countDown is set. startTiming sets the start and starts the timer; stopTiming and
 * detaching from the window stop it, and detaching also resets startTime and countDown.
 */
package com.briretec.client.livebase.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.briretec.client.uitils.FontLoader;
import com.taobao.diandian.util.LogFacade;
import com.taobao.uikit.utils.HandlerTimer;

import java.text.DecimalFormat;

/**
 * 直播中的计时器
 */
public class LiveDurationTimeView extends AppCompatTextView {
    private static final String TAG = LiveDurationTimeView.class.getCanonicalName();

    private HandlerTimer timer;
    private DecimalFormat timeFormat;

    /**
     * volatile, so a write from one thread is seen by other threads that read the time.
     */
    volatile long endTime;
    boolean countDown = false;
    private volatile long startTime;

    public LiveDurationTimeView(Context context) {
        super(context);
        initView(context);
    }

    public LiveDurationTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveDurationTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        timeFormat = new DecimalFormat("00");
        Typeface typeface = FontLoader.getRegularTypeface(context);
        setTypeface(typeface);
        timer = new HandlerTimer(1000, new DurationTickRunnable(this));
    }

    final String getHMSTime() {
        long deltaSeconds;
        if (countDown) {
            deltaSeconds = (endTime - System.currentTimeMillis()) / 1000;
        } else {
            deltaSeconds = (System.currentTimeMillis() - startTime) / 1000;
        }
        // For 3725 elapsed seconds: 3725 / 3600 = 1 hour, 3725 % 3600 / 60 = 2 minutes and 3725 %
        // 60 = 5 seconds, shown as 01:02:05. The 00 pattern pads to two digits but does not cap
        // hours.
        long hour = deltaSeconds / 3600;
        long minute = deltaSeconds % 3600 / 60;
        long second = deltaSeconds % 60;

        return timeFormat.format(hour) + ":" +
                timeFormat.format(minute) + ":" +
                timeFormat.format(second);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (timer != null) {
            timer.stop();
            startTime = 0;
            countDown = false;
        }
    }

    public void startTiming(long timeStart) {
        LogFacade.warn(TAG, "timeStart|" + timeStart);
        // A start below 1 ms, such as 0, means counting from now.
        startTime = timeStart < 1 ? System.currentTimeMillis() : timeStart;
        if (null != timer) {
            timer.start();
        }
    }

    public void stopTiming() {
        if (null != timer) {
            timer.stop();
        }
    }
}
