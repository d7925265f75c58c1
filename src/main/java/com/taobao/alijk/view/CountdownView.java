/*
 * Shows the time left until an end timestamp as two-digit hours, minutes and seconds. setTime
 * stores start and end and the gap between the start time and the device clock, then calls
 * refresh. refresh draws the remaining time and, while some remains, posts message 1 to a
 * main-looper handler 500 ms later. The offset makes the countdown follow the clock the start time
 * came from rather than the device clock.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.alijk.res.BaseResources;

public class CountdownView extends LinearLayout{

    /**
     * Bound to the main looper so anything it does with this view happens on the UI thread;
     * setTime removes pending message 1 before starting over.
     */
    private Handler handler = new CountdownHandler(this, Looper.getMainLooper());

    private long startTime, endTime;

    private long serverOffset;

    private TextView hour1, hour2, minute1, minute2, second1, second2;

    private CountDownListener countDownListener;

    public CountdownView(Context context) {
        super(context);
        initViews(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    public CountdownView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);

    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(BaseResources.LayoutIds.selvodor_ui_countdown_view, this);
        hour1 = findViewById(BaseResources.ViewIds.countdown_hour1);
        hour2 = findViewById(BaseResources.ViewIds.countdown_hour2);
        minute1 = findViewById(BaseResources.ViewIds.countdown_minute1);
        minute2 = findViewById(BaseResources.ViewIds.countdown_minute2);
        second1 = findViewById(BaseResources.ViewIds.countdown_second1);
        second2 = findViewById(BaseResources.ViewIds.countdown_second2);
    }

    public void setTime(final long startTime, long endTime) {
        handler.removeMessages(1);
        this.startTime = startTime;
        this.endTime = endTime;
        // Example: start 10,000 and device time 9,000 give an offset of 1,000, so remainingMillis
        // reads "now" as device time plus 1,000.
        this.serverOffset = this.startTime - System.currentTimeMillis();
        refresh();
    }

    final void refresh() {
        long left = remainingMillis();
        showTime(left);

        // Nothing more is posted once the remaining time hits zero, leaving the display at all
        // zeros.
        if (left > 0) {
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    private long remainingMillis(){
        long kdNow = System.currentTimeMillis() + this.serverOffset;
        long ret = endTime - kdNow;
        // Clamped at zero so an end time already passed shows zeros, not negative digits.
        return ret >= 0 ? ret : 0;
    }

    private void showTime(long left) {
        // Example: 3,723,000 ms is 3,723 s, which is 1 h, 2 min and 3 s, shown as 0 1 : 0 2 : 0 3.
        // Hours are not wrapped at 24, so 100 hours put "10" into hour1.
        long seconds = left / 1000;
        long hour = seconds / 3600;
        long minute = (seconds / 60) % 60;
        long second = seconds % 60;
        hour1.setText(hour / 10 + "");
        hour2.setText(hour % 10 + "");
        minute1.setText(minute / 10 + "");
        minute2.setText(minute % 10 + "");
        second1.setText(second / 10 + "");
        second2.setText(second % 10 + "");
    }

    public CountDownListener getCountDownListener() {
        return countDownListener;
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }


    public interface CountDownListener{
    }
}
