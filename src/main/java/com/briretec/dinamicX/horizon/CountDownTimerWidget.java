/*
 * Countdown widget node that holds its attributes as fields and applies them to a native countdown
 * view. The widget framework sets each attribute by name through b, where numbers and strings are
 * converted and colours that cannot be converted keep their defaults. a(Object) creates an empty
 * node and a(source, deep) copies every field from another node, so every new attribute must be
 * added to both b and that copy. a(Context) creates the view. a(Context, View) styles the hour,
 * minute, second and millisecond cells, the colons and the see-more text, then calls updateTimer.
 * updateTimer either starts the ticking timer or hides the countdown when no time is left. When
 * currentTime is unset, the device clock is used instead.
 */
package com.briretec.dinamicX.horizon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.dinamicX.view.DXNativeCountDownTimerView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

/**
 * 倒计时widget：显示到 futureTime 的剩余时间（currentTime 为服务端当前时间，未设置时用本机时间）。
 * 属性：futureTime、currentTime、showMilliSecond、milliSecondDigitCount、timerText*、colonText*、
 * seeMoreText*、showSeeMoreText。
 */
public class CountDownTimerWidget extends DXWidgetNode {

    /**
     * Target time, in the same unit as currentTime, which falls back to System.currentTimeMillis
     * and is therefore in milliseconds.
     */
    private long futureTime;
    /**
     * A value of zero or less means no server time was supplied, and getCurrentTime then uses the
     * device clock.
     */
    private long currentTime;
    private boolean showMilliSecond;
    private int milliSecondDigitCount = 1;
    private int timerTextColor = Color.WHITE;
    private int timerBackgroundColor = Color.BLACK;
    /**
     * Margins set through b are stored as whatever px returns. setTextStyle applies them to
     * LinearLayout.LayoutParams unchanged.
     */
    private int timerTextMarginLeft, timerTextMarginTop, timerTextMarginRight, timerTextMarginBottom;
    /**
     * A value of 0 (the default) means wrap content. A positive value is a fixed size in pixels.
     */
    private int timerTextWidth, timerTextHeight;
    /**
     * Applied in pixels by setTextStyle, so an unset size renders as 12 px rather than 12 sp.
     */
    private double timerTextSize = 12;
    private int timerCornerRadius;
    private String colonText = ":";
    private int colonTextColor = Color.BLACK;
    private double colonTextSize = 12;
    private int colonTextMarginLeft, colonTextMarginTop, colonTextMarginRight, colonTextMarginBottom;
    /**
     * Empty by default, so the see-more text shows nothing until the attribute is set.
     */
    private String seeMoreText = "";
    private int seeMoreTextColor = Color.BLACK;
    private double seeMoreTextSize = 12;
    private int seeMoreTextMarginLeft, seeMoreTextMarginTop, seeMoreTextMarginRight, seeMoreTextMarginBottom;
    private boolean showSeeMoreText;

    @Override
    public DXWidgetNode a(Object param) {
        // Returns a fresh node with every field at its declared default, and the argument is not
        // read. The framework fills it afterwards through the copy overload or through b.
        return new CountDownTimerWidget();
    }

    @Override
    public void a(DXWidgetNode source, boolean deep) {
        // Copies the base node's state first, so even a source of another type still passes its
        // base attributes before the guard returns.
        super.a(source, deep);
        if (!(source instanceof CountDownTimerWidget)) {
            return;
        }
        // Copies field by field. Any field left out here would fall back to its default in every
        // copied node.
        CountDownTimerWidget o = (CountDownTimerWidget) source;
        futureTime = o.futureTime;
        currentTime = o.currentTime;
        showMilliSecond = o.showMilliSecond;
        milliSecondDigitCount = o.milliSecondDigitCount;
        timerTextColor = o.timerTextColor;
        timerBackgroundColor = o.timerBackgroundColor;
        timerTextMarginLeft = o.timerTextMarginLeft;
        timerTextMarginTop = o.timerTextMarginTop;
        timerTextMarginRight = o.timerTextMarginRight;
        timerTextMarginBottom = o.timerTextMarginBottom;
        timerTextWidth = o.timerTextWidth;
        timerTextHeight = o.timerTextHeight;
        timerTextSize = o.timerTextSize;
        timerCornerRadius = o.timerCornerRadius;
        colonText = o.colonText;
        colonTextColor = o.colonTextColor;
        colonTextSize = o.colonTextSize;
        colonTextMarginLeft = o.colonTextMarginLeft;
        colonTextMarginTop = o.colonTextMarginTop;
        colonTextMarginRight = o.colonTextMarginRight;
        colonTextMarginBottom = o.colonTextMarginBottom;
        seeMoreText = o.seeMoreText;
        seeMoreTextColor = o.seeMoreTextColor;
        seeMoreTextSize = o.seeMoreTextSize;
        seeMoreTextMarginLeft = o.seeMoreTextMarginLeft;
        seeMoreTextMarginTop = o.seeMoreTextMarginTop;
        seeMoreTextMarginRight = o.seeMoreTextMarginRight;
        seeMoreTextMarginBottom = o.seeMoreTextMarginBottom;
        showSeeMoreText = o.showSeeMoreText;
    }

    @Override
    protected View a(Context context) {
        return new DXNativeCountDownTimerView(context);
    }

    @Override
    protected void a(Context context, View view) {
        // The base class applies its own properties to the view first, and the guard then skips
        // views of any other type.
        super.a(context, view);
        if (!(view instanceof DXNativeCountDownTimerView)) {
            return;
        }
        DXNativeCountDownTimerView timerView = (DXNativeCountDownTimerView) view;
        timerView.setShowMilliSecond(showMilliSecond);
        timerView.setMilliSecondDigitCount(milliSecondDigitCount);
        timerView.setShowSeeMoreText(showSeeMoreText);
        // Colours pass through the inherited a(name, int, value) call, with the stored field as
        // the last argument, instead of being set directly.
        setTimerTextStyle(timerView, timerTextMarginLeft, timerTextMarginTop, timerTextMarginRight, timerTextMarginBottom,
                timerTextWidth, timerTextHeight, timerTextSize, a("timerTextColor", 0, timerTextColor),
                a("timerBackgroundColor", 1, timerBackgroundColor), timerCornerRadius);
        setColonTextStyle(timerView, colonTextMarginLeft, colonTextMarginTop, colonTextMarginRight, colonTextMarginBottom,
                colonTextSize, a("colonTextColor", 0, colonTextColor), colonText);
        setSeeMoreTextStyle(timerView, seeMoreTextMarginLeft, seeMoreTextMarginTop, seeMoreTextMarginRight,
                seeMoreTextMarginBottom, seeMoreTextSize, seeMoreText, a("seeMoreTextColor", 0, seeMoreTextColor));
        // Runs after all cells are styled, so the timer starts on a fully configured view.
        // getCurrentTime substitutes the device clock when currentTime is zero or less.
        updateTimer(timerView, getFutureTime(), getCurrentTime());
    }

    /**
     * 设置时间并启动计时；已到期则隐藏倒计时
     */
    protected void updateTimer(DXNativeCountDownTimerView timerView, long futureTime, long currentTime) {
        timerView.setFutureTime(futureTime);
        timerView.setCurrentTime(currentTime);
        // Branches on the view's getLastTime after both times are set. A positive value shows the
        // countdown and starts the timer; zero or less stops the timer and hides the countdown, so
        // an expired time never ticks.
        if (timerView.getLastTime() > 0) {
            timerView.showCountDown();
            timerView.getTimer().start();
        } else {
            timerView.getTimer().stop();
            timerView.hideCountDown();
        }
    }

    public void setTimerTextStyle(DXNativeCountDownTimerView timerView, int marginLeft, int marginTop, int marginRight,
                                  int marginBottom, int width, int height, double textSize, int textColor,
                                  int backgroundColor, int cornerRadius) {
        // All four cells are styled, the millisecond cell included, even when showMilliSecond is
        // false.
        TextView[] cells = {timerView.getTvHours(), timerView.getTvMinutes(), timerView.getTvSeconds(),
                timerView.getTvMilliSeconds()};
        for (TextView cell : cells) {
            setTextStyle(cell, marginLeft, marginTop, marginRight, marginBottom, width, height, textSize, textColor);
            // Each cell gets its own GradientDrawable. The corner radius and colour are set on
            // each one and not shared between cells.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(cornerRadius);
            background.setColor(backgroundColor);
            cell.setBackground(background);
        }
    }

    public void setColonTextStyle(DXNativeCountDownTimerView timerView, int marginLeft, int marginTop, int marginRight,
                                  int marginBottom, double textSize, int textColor, String text) {
        // Only the hour and minute separators get colonText. The seconds separator below gets only
        // size, margins and colour, so its text stays whatever the view already holds.
        TextView[] colons = {timerView.getTvColonHours(), timerView.getTvColonMinutes()};
        for (TextView colon : colons) {
            setTextStyle(colon, marginLeft, marginTop, marginRight, marginBottom, 0, 0, textSize, textColor);
            colon.setText(text);
        }
        setTextStyle(timerView.getTvColonSeconds(), marginLeft, marginTop, marginRight, marginBottom, 0, 0,
                textSize, textColor);
    }

    public void setSeeMoreTextStyle(DXNativeCountDownTimerView timerView, int marginLeft, int marginTop, int marginRight,
                                    int marginBottom, double textSize, String text, int textColor) {
        TextView seeMore = timerView.getTvSeeMore();
        setTextStyle(seeMore, marginLeft, marginTop, marginRight, marginBottom, 0, 0, textSize, textColor);
        seeMore.setText(text);
    }

    /**
     * width/height 为 0 时自适应内容；textSize 为像素
     */
    public void setTextStyle(TextView textView, int marginLeft, int marginTop, int marginRight, int marginBottom,
                             int width, int height, double textSize, int textColor) {
        // A width or height of 0 or less becomes WRAP_CONTENT. For example, width 40 and height 0
        // give a cell 40 px wide that wraps its height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                width > 0 ? width : LinearLayout.LayoutParams.WRAP_CONTENT,
                height > 0 ? height : LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        textView.setLayoutParams(lp);
        // A size of zero or less leaves the view's current text size unchanged instead of setting
        // it to 0.
        if (textSize > 0) {
            // COMPLEX_UNIT_PX applies the value with no further scaling, so the number stored in
            // the field is the final size.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        }
        textView.setTextColor(textColor);
    }

    @Override
    protected boolean b(String name, Object value) {
        // Returns true for every attribute this widget owns and passes any other name to the base
        // class. Text attributes use String.valueOf, so a null value becomes the string "null".
        switch (name) {
            // The number helper accepts a Number or a numeric string. For example, "1700000000000"
            // parses as a double and then becomes that long, which is exact because the value is
            // below 2^53.
            case "futureTime": futureTime = number(value).longValue(); return true;
            case "currentTime": currentTime = number(value).longValue(); return true;
            case "showMilliSecond": showMilliSecond = isTrue(value); return true;
            // Fractions are truncated: "2.9" gives a count of 2.
            case "milliSecondDigitCount": milliSecondDigitCount = number(value).intValue(); return true;
            // When the colour helper returns null, the field keeps its current value, such as the
            // Color.WHITE default.
            case "timerTextColor": timerTextColor = colorOr(value, timerTextColor); return true;
            case "timerBackgroundColor": timerBackgroundColor = colorOr(value, timerBackgroundColor); return true;
            case "timerTextMarginLeft": timerTextMarginLeft = px(value); return true;
            case "timerTextMarginTop": timerTextMarginTop = px(value); return true;
            case "timerTextMarginRight": timerTextMarginRight = px(value); return true;
            case "timerTextMarginBottom": timerTextMarginBottom = px(value); return true;
            case "timerTextWidth": timerTextWidth = px(value); return true;
            case "timerTextHeight": timerTextHeight = px(value); return true;
            case "timerTextSize": timerTextSize = px(value); return true;
            case "timerCornerRadius": timerCornerRadius = px(value); return true;
            case "colonText": colonText = String.valueOf(value); return true;
            case "colonTextColor": colonTextColor = colorOr(value, colonTextColor); return true;
            case "colonTextSize": colonTextSize = px(value); return true;
            case "colonTextMarginLeft": colonTextMarginLeft = px(value); return true;
            case "colonTextMarginTop": colonTextMarginTop = px(value); return true;
            case "colonTextMarginRight": colonTextMarginRight = px(value); return true;
            case "colonTextMarginBottom": colonTextMarginBottom = px(value); return true;
            case "seeMoreText": seeMoreText = String.valueOf(value); return true;
            case "seeMoreTextColor": seeMoreTextColor = colorOr(value, seeMoreTextColor); return true;
            case "seeMoreTextSize": seeMoreTextSize = px(value); return true;
            case "seeMoreTextMarginLeft": seeMoreTextMarginLeft = px(value); return true;
            case "seeMoreTextMarginTop": seeMoreTextMarginTop = px(value); return true;
            case "seeMoreTextMarginRight": seeMoreTextMarginRight = px(value); return true;
            case "seeMoreTextMarginBottom": seeMoreTextMarginBottom = px(value); return true;
            case "showSeeMoreText": showSeeMoreText = isTrue(value); return true;
            default: return super.b(name, value);
        }
    }

    private static Number number(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        try {
            // Parses the string form through Double.parseDouble, which also accepts surrounding
            // spaces and exponents such as "1e3", giving 1000.
            return Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            // Text that is not a number, and null (which becomes "null"), both give 0. For
            // futureTime, that means a time that has already passed.
            return 0;
        }
    }

    private static int colorOr(Object value, int fallback) {
        Integer c = color(value);
        return c == null ? fallback : c;
    }

    /**
     * Returned as stored, with no fallback, unlike getCurrentTime.
     */
    public long getFutureTime() {
        return futureTime;
    }

    public long getCurrentTime() {
        // Reads the device clock on each call, so two calls with currentTime unset can return
        // different values.
        return currentTime > 0 ? currentTime : System.currentTimeMillis();
    }

    public boolean isShowMilliSecond() {
        return showMilliSecond;
    }

    public int getMilliSecondDigitCount() {
        return milliSecondDigitCount;
    }

    /**
     * The stored colour is returned as set, before it passes through the inherited a(name, int,
     * value) call in a(Context, View).
     */
    public int getTimerTextColor() {
        return timerTextColor;
    }

    public int getTimerBackgroundColor() {
        return timerBackgroundColor;
    }

    public int getTimerTextMarginLeft() {
        return timerTextMarginLeft;
    }

    public int getTimerTextMarginTop() {
        return timerTextMarginTop;
    }

    public int getTimerTextMarginRight() {
        return timerTextMarginRight;
    }

    public int getTimerTextMarginBottom() {
        return timerTextMarginBottom;
    }

    public int getTimerTextWidth() {
        return timerTextWidth;
    }

    public int getTimerTextHeight() {
        return timerTextHeight;
    }

    public double getTimerTextSize() {
        return timerTextSize;
    }

    public int getTimerCornerRadius() {
        return timerCornerRadius;
    }

    public String getColonText() {
        return colonText;
    }

    public int getColonTextColor() {
        return colonTextColor;
    }

    public double getColonTextSize() {
        return colonTextSize;
    }

    public int getColonTextMarginLeft() {
        return colonTextMarginLeft;
    }

    public int getColonTextMarginTop() {
        return colonTextMarginTop;
    }

    public int getColonTextMarginRight() {
        return colonTextMarginRight;
    }

    public int getColonTextMarginBottom() {
        return colonTextMarginBottom;
    }

    public String getSeeMoreText() {
        return seeMoreText;
    }

    public int getSeeMoreTextColor() {
        return seeMoreTextColor;
    }

    public double getSeeMoreTextSize() {
        return seeMoreTextSize;
    }

    public int getSeeMoreTextMarginLeft() {
        return seeMoreTextMarginLeft;
    }

    public int getSeeMoreTextMarginTop() {
        return seeMoreTextMarginTop;
    }

    public int getSeeMoreTextMarginRight() {
        return seeMoreTextMarginRight;
    }

    public int getSeeMoreTextMarginBottom() {
        return seeMoreTextMarginBottom;
    }

    /**
     * Only the stored flag is returned. Each text field keeps its value regardless of this flag.
     */
    public boolean isShowSeeMoreText() {
        return showSeeMoreText;
    }
}
