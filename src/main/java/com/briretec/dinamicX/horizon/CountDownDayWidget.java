/*
 * Extends the count-down timer widget so it can also show a day count, drawing into a
 * DXAHNativeCountDownDayTimerView. Settings arrive through the a(long, int) and a(long, long)
 * handlers and are copied when a node is cloned. While supportDay is false, measuring and timer
 * updates fall through to the parent widget. End times come either from the parent's
 * getFutureTime/getCurrentTime or, once countdownSeconds is set, from now plus that many seconds
 * on the SystemClock.elapsedRealtime clock. When no time remains, or the view reports it has
 * finished, a DXEvent with the same id is passed to c.
 */
package com.briretec.dinamicX.horizon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.briretec.dinamicX.view.DXAHNativeCountDownDayTimerView;
import com.briretec.dinamicX.view.DXNativeCountDownTimerView;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.br;

/**
 * 倒计时天widget
 */
public class CountDownDayWidget extends CountDownTimerWidget {

    /**
     * View created in a(Context); applyTimerStyle reads its remaining time so measuring follows
     * the running countdown. Null until a view has been created.
     */
    private DXAHNativeCountDownDayTimerView dayTimerView;
    /**
     * Off-screen view built with the application context, used only to measure content when the
     * measure spec is not exact in both axes.
     */
    private DXAHNativeCountDownDayTimerView measureView;

    /**
     * Passed as the width argument to setTextStyle for the day colon text view.
     */
    private int dayStyle;
    /**
     * 是否隐藏天数
     */
    private boolean hideDay = false;
    /**
     * 是否支持天
     */
    private boolean supportDay = true;

    /**
     * Relative countdown in seconds, set through field id handling in a(long, long). -1 means
     * unset, in which case absolute times from the parent getters are used.
     */
    private long countdownSeconds = -1;
    /**
     * Value of countdownSeconds when time was last applied; updateTimer reapplies time only when
     * the two differ, so a new countdown restarts from now while an unchanged one keeps running.
     */
    private long lastFutureTime = -1;

    /**
     * Private; instances come from a(Object) or Factory.
     */
    private CountDownDayWidget() {
        measureView = new DXAHNativeCountDownDayTimerView(DinamicXEngine.getApplicationContext());
    }

    @Override
    public DXWidgetNode a(Object p) {
        return new CountDownDayWidget();
    }

    @Override
    public void a(DXWidgetNode oldWidget, boolean recursivelyClone) {
        // Fields, including the parent's, are copied only when the source is the same widget type.
        // lastFutureTime is not copied, so a clone starts at -1.
        if (oldWidget instanceof CountDownDayWidget) {
            super.a(oldWidget, recursivelyClone);
            CountDownDayWidget oldCountDownDayWidget = (CountDownDayWidget) oldWidget;
            this.dayStyle = oldCountDownDayWidget.dayStyle;
            this.hideDay = oldCountDownDayWidget.hideDay;
            this.supportDay = oldCountDownDayWidget.supportDay;
            this.countdownSeconds = oldCountDownDayWidget.countdownSeconds;
        }
    }

    @Override
    protected View a(Context context) {
        // Syncing lastFutureTime here marks the current countdownSeconds as applied, so the first
        // updateTimer does not reapply it.
        dayTimerView = new DXAHNativeCountDownDayTimerView(context);
        lastFutureTime = countdownSeconds;
        if (supportDay) {
            applyTime(dayTimerView, getFutureTime(), getCurrentTime());
        }
        return dayTimerView;
    }

    @Override
    protected void a(Context context, View view) {
        super.a(context, view);
    }

    @SuppressLint("WrongCall")
    @Override
    protected void a(int widthMeasureSpec, int heightMeasureSpec) {
        if (supportDay) {
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            // Exact specs in both axes need no content measuring and are passed straight to k.
            if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
                k(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            // The measure view gets the current flags, styles and times before onMeasure so it is
            // measured with current text; its measured size and state are then handed to k.
            applyDayStyle(measureView);
            measureView.onMeasure(widthMeasureSpec, heightMeasureSpec);
            k(measureView.getMeasuredWidthAndState(), measureView.getMeasuredHeightAndState());
        } else {
            super.a(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void applyDayStyle(DXAHNativeCountDownDayTimerView timerView) {
        timerView.setSupportDay(supportDay);
        timerView.setHideDay(hideDay);
        applyTimerStyle(timerView);
        timerView.refresh();
    }

    /**
     * Pushes the inherited style settings (millisecond display, timer, colon and see-more text)
     * onto the view, then sets its current and future times.
     */
    private void applyTimerStyle(DXAHNativeCountDownDayTimerView timerView) {
        timerView.setShowMilliSecond(isShowMilliSecond());
        timerView.setMilliSecondDigitCount(getMilliSecondDigitCount());
        int colonTextColor = a("colonTextColor", 0, getColonTextColor());
        int seeMoreTextColor = a("seeMoreTextColor", 0, getSeeMoreTextColor());
        int timerBackgroundColor = a("timerBackgroundColor", 1, getTimerBackgroundColor());
        int timerTextColor = a("timerTextColor", 0, getTimerTextColor());
        setTimerTextStyle(timerView, getTimerTextMarginLeft(), getTimerTextMarginTop(), getTimerTextMarginRight(),
                getTimerTextMarginBottom(), getTimerTextWidth(), getTimerTextHeight(),
                getTimerTextSize(), timerTextColor, timerBackgroundColor, getTimerCornerRadius());

        setColonTextStyle(timerView, getColonTextMarginLeft(), getColonTextMarginTop(), getColonTextMarginRight(), getColonTextMarginBottom(),
                getColonTextSize(), colonTextColor, getColonText());

        setSeeMoreTextStyle(timerView, getSeeMoreTextMarginLeft(), getSeeMoreTextMarginTop(), getSeeMoreTextMarginRight(), getSeeMoreTextMarginBottom(),
                getSeeMoreTextSize(), getSeeMoreText(), seeMoreTextColor);

        // 是否显示进入
        timerView.setShowSeeMoreText(isShowSeeMoreText());

        // Without a relative countdown, absolute times are used. Otherwise the end is now plus
        // countdownSeconds before any display view exists, or plus the display view's getLastTime
        // after; e.g. countdownSeconds 90 and no view gives now + 90000 ms.
        if (countdownSeconds == -1) {
            timerView.setCurrentTime(getCurrentTime());
            timerView.setFutureTime(getFutureTime());
        } else {
            long now = SystemClock.elapsedRealtime();
            timerView.setCurrentTime(now);
            if (this.dayTimerView == null) {
                timerView.setFutureTime(now + countdownSeconds * 1000);
            } else {
                timerView.setFutureTime(now + this.dayTimerView.getLastTime());
            }
        }
    }

    @Override
    protected void updateTimer(DXNativeCountDownTimerView timerView, long futureTime, long currentTime) {
        if (!supportDay) {
            super.updateTimer(timerView, futureTime, currentTime);
            return;
        }
        // Only the day view type is handled; any other timer view is left untouched while
        // supportDay is true.
        if (timerView instanceof DXAHNativeCountDownDayTimerView) {
            DXAHNativeCountDownDayTimerView dayTimerView = (DXAHNativeCountDownDayTimerView) timerView;
            dayTimerView.setSupportDay(supportDay);
            dayTimerView.setHideDay(hideDay);
            // A new listener is attached on each update; it calls aa() on this widget whenever the
            // view reports a layout change.
            dayTimerView.setOnLayoutChangeListener(new DayTimerTickListener(this));
            if (lastFutureTime != countdownSeconds) {
                applyTime(timerView, getCurrentTime(), getFutureTime());
                lastFutureTime = countdownSeconds;
            }
            // Positive remaining time shows and starts the timer and registers the finish
            // listener; zero or less hides and stops it and passes the finish DXEvent to c at
            // once, the same event id TimerFinishListener uses.
            if (timerView.getLastTime() > 0) {
                timerView.showCountDown();
                dayTimerView.refresh();
                timerView.getTimer().start();
                timerView.setOnFinishListener(new TimerFinishListener(this));
            } else {
                timerView.hideCountDown();
                timerView.getTimer().stop();
                c(new DXEvent(-6786364507638278416L));
            }
        }

    }

    /**
     * When countdownSeconds is set, both time arguments are ignored and the end becomes now +
     * countdownSeconds * 1000; e.g. 3600 seconds ends one hour after the call.
     */
    private void applyTime(DXNativeCountDownTimerView timerView, long futureTime, long currentTime) {
        if (countdownSeconds == -1) {
            timerView.setCurrentTime(currentTime);
            timerView.setFutureTime(futureTime);
        } else {
            long now = SystemClock.elapsedRealtime();
            timerView.setCurrentTime(now);
            timerView.setFutureTime(now + countdownSeconds * 1000);
        }
    }

    @Override
    public void setTimerTextStyle(DXNativeCountDownTimerView timerView, int marginLeft, int marginTop, int marginRight, int marginBottom,
                  int width, int height, double textSize, int textColor, int backgroundColor, int cornerRadius) {
        super.setTimerTextStyle(timerView, marginLeft, marginTop, marginRight, marginBottom,
                width, height, textSize, textColor, backgroundColor, cornerRadius);
        // The days text gets the same margins, height, size and colour but width 0, since the
        // number of day digits varies, plus its own rounded GradientDrawable with the timer's
        // corner radius and background colour.
        if (timerView instanceof DXAHNativeCountDownDayTimerView) {
            TextView tvDays = ((DXAHNativeCountDownDayTimerView) timerView).getTvDays();
            // 天数位数不固定，不使用固定宽度
            setTextStyle(tvDays, marginLeft, marginTop, marginRight, marginBottom,
                    0, height, textSize, textColor);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(cornerRadius);
            drawable.setColor(backgroundColor);
            tvDays.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void setColonTextStyle(DXNativeCountDownTimerView timerView, int marginLeft, int marginTop, int marginRight, int marginBottom,
                  double textSize, int textColor, String text) {
        super.setColonTextStyle(timerView, marginLeft, marginTop, marginRight, marginBottom,
                textSize, textColor, text);
        if (timerView instanceof DXAHNativeCountDownDayTimerView) {
            TextView tvColonDays = ((DXAHNativeCountDownDayTimerView) timerView).getTvColonDays();
            // The day colon gets zero margins and dayStyle as its width argument.
            setTextStyle(tvColonDays, 0, 0, 0, 0,
                    dayStyle, 0, textSize, textColor);
        }
    }

    @Override
    public void a(long eventType, int eventValue) {
        // hideDay and supportDay treat any non-zero value as true; other ids go to the parent.
        if (eventType == 5061181276131848687L) {
            dayStyle = eventValue;
        } else if (eventType == -6134732784387284867L) {
            hideDay = eventValue != 0;
        } else if (eventType == 2971339468564611331L) {
            supportDay = (eventValue != 0);
        } else {
            super.a(eventType, eventValue);
        }
    }


    @Override
    protected void a(long fieldId, long fieldValue) {
        if (fieldId == -4905975895956092552L) {
            countdownSeconds = fieldValue;
        } else {
            super.a(fieldId, fieldValue);
        }
    }

    /**
     * Defaults: hideDay 0 (false) and supportDay 1 (true), matching the field initialisers.
     */
    @Override
    public int b(long eventId) {
        if (eventId == -6134732784387284867L) {
            return 0;
        }
        if (eventId == 2971339468564611331L) {
            return 1;
        }
        return super.b(eventId);
    }

    @Override
    public long c(long fieldId) {
        if (fieldId == -4905975895956092552L) {
            return 0;
        }
        return super.c(fieldId);
    }

    /**
     * Each call returns a new CountDownDayWidget.
     */
    public static class Factory implements br {

        @Override
        public DXWidgetNode a(Object p) {
            return new CountDownDayWidget();
        }
    }
}
