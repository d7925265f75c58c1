/*
 * A horizontal row of wheel views for picking an hour and a minute, built in code rather than
 * inflated. It starts in 24-hour mode, with cyclic wheels showing 00–23 and 00–59. Switching to
 * 12-hour mode creates a non-cyclic, two-item period wheel in front and swaps the hour adapter.
 * setCurrent and getHourOfDay convert between the hour of day and wheel positions according to the
 * mode. The height, shadow, text-colour and text-size setters also reach the period wheel, but
 * only once it has been created.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.b_2;
import kankan.wheel.widget.c_2;
import kankan.wheel.widget.e;

public class TimePicker extends LinearLayout {
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private WheelView periodWheel;

    /**
     * Index 0 is the morning label and index 1 the afternoon label, matching the period wheel
     * positions used by setCurrent and getHourOfDay.
     */
    private static final String[] periodLabels = {
        "上午", "下午"
    };

    private boolean is24Hour = true;
    private Context context;

    /**
     * Read during field initialisation, after super() and before init, and used to turn dp item
     * heights into pixels.
     */
    private float density = getResources().getDisplayMetrics().density;

    public TimePicker(Context context) {
        super(context);
        init(context);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // init hour wheel
        hourWheel = new WheelView(context);
        // A width of 0 with weight 1 makes every wheel share the row width equally.
        LayoutParams hourParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        hourWheel.setLayoutParams(hourParams);
        hourWheel.setVisibleItems(7);
        hourWheel.setViewAdapter(new TwoDigitAdapter(this.context, 0, 23));
        hourWheel.setCyclic(true);
        addView(hourWheel);

        // init minute wheel
        minuteWheel = new WheelView(context);
        LayoutParams minuteParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        minuteWheel.setLayoutParams(minuteParams);
        minuteWheel.setVisibleItems(7);
        minuteWheel.setViewAdapter(new TwoDigitAdapter(this.context, 0, 59));
        minuteWheel.setCyclic(true);
        addView(minuteWheel);
    }

    /**
     * Created lazily on the first switch to 12-hour mode. It is inserted at index 0 so it sits to
     * the left of the hour wheel.
     */
    private WheelView createPeriodWheel() {
        WheelView view = new WheelView(context);
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(params);
        view.setVisibleItems(2);
        view.setViewAdapter(new c_2<String>(context, periodLabels));
        view.setCyclic(false);
        addView(view, 0);
        return view;
    }

    // hour = [0-23]
    public void setCurrent(int hour, int minute) {
        if (is24Hour) {
            hourWheel.setCurrentItem(hour % 24);
        } else {
            periodWheel.setCurrentItem(hour > 12 ? 1 : 0);
            hourWheel.setCurrentItem(hour % 12);
        }
        minuteWheel.setCurrentItem(minute);
    }

    /**
     * Returns early when the mode does not change, so the adapter is not rebuilt. Hour12Adapter
     * over 0–11 labels its positions 01 to 12.
     */
    public void setIs24Hour(boolean is24Hour) {
        if (this.is24Hour == is24Hour) {
            return;
        }
        this.is24Hour = is24Hour;
        if (!is24Hour && periodWheel == null) {
            periodWheel = createPeriodWheel();
        }
        if (is24Hour) {
            hourWheel.setViewAdapter(new TwoDigitAdapter(context, 0, 24));
        } else {
            hourWheel.setViewAdapter(new Hour12Adapter(context, 0, 11));
        }
    }

    /**
     * In 12-hour mode the result is the period times 12, plus the index, plus 1, modulo 24. For
     * example, period 1 and index 2 (label 03) give (12 + 2 + 1) % 24 = 15, and period 0 and index
     * 11 (label 12) give 12.
     */
    public int getHourOfDay() {
        if (is24Hour) {
            return hourWheel.getCurrentItem();
        } else {
            return (periodWheel.getCurrentItem() * 12 + hourWheel.getCurrentItem() + 1) % 24;
        }
    }

    public int getMinute() {
        return minuteWheel.getCurrentItem();
    }

    /**
     * The argument is in dp. For example, 40 at density 2.0 becomes 80 px, and the int cast drops
     * any fraction.
     */
    public void setItemHeight(int itemHeight) {
        itemHeight = (int) (itemHeight * density);
        if (periodWheel != null) {
            periodWheel.setItemHeight(itemHeight);
        }
        hourWheel.setItemHeight(itemHeight);
        minuteWheel.setItemHeight(itemHeight);
    }

    public void setShadowsColors(int startColor, int midColor, int endColor) {
        if (periodWheel != null) {
            periodWheel.setShadowColor(startColor, midColor, endColor);
        }
        hourWheel.setShadowColor(startColor, midColor, endColor);
        minuteWheel.setShadowColor(startColor, midColor, endColor);
    }

    /**
     * Relies on each wheel's adapter being a b_2, and the cast throws ClassCastException if it is
     * not.
     */
    public void setTextColor(int color) {
        if (periodWheel != null) {
            ((b_2) periodWheel.getViewAdapter()).c(color);
        }
        ((b_2) hourWheel.getViewAdapter()).c(color);
        ((b_2) minuteWheel.getViewAdapter()).c(color);
    }

    public void setTextSize(int size) {
        if (periodWheel != null) {
            ((b_2) periodWheel.getViewAdapter()).d(size);
        }
        ((b_2) hourWheel.getViewAdapter()).d(size);
        ((b_2) minuteWheel.getViewAdapter()).d(size);
    }

    /**
     * Applies only to the hour and minute wheels, so the period wheel keeps its two visible items.
     */
    public void setVisibleItemCount(int count) {
        hourWheel.setVisibleItems(count);
        minuteWheel.setVisibleItems(count);
    }


    // Adapters
    class TwoDigitAdapter extends e {

        public TwoDigitAdapter(Context context, int minValue, int maxValue) {
            super(context, minValue, maxValue);
        }

        /**
         * Indices below 10 are zero-padded, so index 7 reads "07". Null is returned when the index
         * fails the bounds check.
         */
        @Override
        public CharSequence a(int index) {
            if (index >= 0 && index < a()) {
                if (index < 10) {
                    return "0" + index;
                } else {
                    return Integer.toString(index);
                }
            }
            return null;
        }

    }

    class Hour12Adapter extends  e {

        public Hour12Adapter(Context context, int minValue, int maxValue) {
            super(context, minValue, maxValue);
        }

        /**
         * Shows index + 1, so index 0 reads "01" and index 11 reads "12", with the same
         * zero-padding and null-on-range rules as TwoDigitAdapter.
         */
        @Override
        public CharSequence a(int index) {
            if (index >= 0 && index < a()) {
                int value = index + 1;
                if (value < 10) {
                    return "0" + value;
                } else {
                    return Integer.toString(value);
                }
            }
            return null;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

}
