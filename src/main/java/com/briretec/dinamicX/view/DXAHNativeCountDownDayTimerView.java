/*
 * Extends the countdown view with a day field and its colon, added at positions 0 and 1 ahead of
 * the hours. With day support on, hours wrap at 24 and refresh shows the whole days left. It
 * tracks the digit count of the day text and tells the layout listener when that count changes, so
 * a host sized to the view can measure it again.
 */
package com.briretec.dinamicX.view;

import android.content.Context;
import android.widget.TextView;

/**
 * 支持天数的倒计时视图：天:时:分:秒。天数位数变化时通知布局监听者重新测量。
 */
public class DXAHNativeCountDownDayTimerView extends DXNativeCountDownTimerView {

    public interface LayoutChangeListener {
        void onLayoutChange();
    }

    private final TextView tvDays;
    private final TextView tvColonDays;
    /**
     * On by default; when off, the hours field falls back to the base total-hours count and the
     * days stay hidden.
     */
    private boolean supportDay = true;
    /**
     * Hides the day field only while the whole-day count is 0.
     */
    private boolean hideDay;
    /**
     * -1 marks that no refresh has run yet, so the first refresh records the count without
     * notifying.
     */
    private int lastDayDigits = -1;
    private LayoutChangeListener layoutChangeListener;

    public DXAHNativeCountDownDayTimerView(Context context) {
        super(context);
        tvDays = new TextView(context);
        tvColonDays = new TextView(context);
        tvDays.setGravity(android.view.Gravity.CENTER);
        tvColonDays.setGravity(android.view.Gravity.CENTER);
        tvDays.setText("0");
        tvColonDays.setText(":");
        addView(tvDays, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tvColonDays, 1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSupportDay(boolean supportDay) {
        this.supportDay = supportDay;
    }

    public void setHideDay(boolean hideDay) {
        this.hideDay = hideDay;
    }

    public void setOnLayoutChangeListener(LayoutChangeListener listener) {
        this.layoutChangeListener = listener;
    }

    public TextView getTvDays() {
        return tvDays;
    }

    public TextView getTvColonDays() {
        return tvColonDays;
    }

    @Override
    protected long hoursOf(long lastMillis) {
        return supportDay ? (lastMillis / 3600000L) % 24 : super.hoursOf(lastMillis);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Example: 90,000,000 ms left gives 1 day here and, through hoursOf, 1 hour.
        long days = getLastTime() / 86400000L;
        // Days also follow the hours field, so a refresh never reveals them while the timer digits
        // are hidden.
        boolean showDays = supportDay && !(hideDay && days == 0) && tvHours.getVisibility() == VISIBLE;
        tvDays.setVisibility(showDays ? VISIBLE : GONE);
        tvColonDays.setVisibility(showDays ? VISIBLE : GONE);
        String dayText = String.valueOf(days);
        tvDays.setText(dayText);
        // Hidden days count as 0 digits, so showing or hiding the field also notifies. For
        // example, 10 days dropping to 9 changes 2 digits to 1 and fires the listener.
        int digits = showDays ? dayText.length() : 0;
        if (digits != lastDayDigits) {
            boolean changed = lastDayDigits != -1;
            lastDayDigits = digits;
            if (changed && layoutChangeListener != null) {
                layoutChangeListener.onLayoutChange();
            }
        }
    }

    @Override
    protected void setTimerVisibility(int visibility) {
        super.setTimerVisibility(visibility);
        // Only hiding is forced here; on showing, refresh (which showCountDown calls next) decides
        // whether the days appear.
        if (visibility != VISIBLE) {
            tvDays.setVisibility(visibility);
            tvColonDays.setVisibility(visibility);
        }
    }

    /**
     * Public so a widget can measure a separate instance of this view directly.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
