/*
 * Lets the user pick a date no earlier than tomorrow, using year, month and day wheels plus a
 * label showing how many days ahead the choice is. Each wheel's adapter holds a contiguous range
 * of values, and valueAt maps a wheel index to its value. When the year or month wheel moves, the
 * callback narrows the month and day ranges so that today and earlier can't be chosen, keeps the
 * selected value if it still fits, and refreshes the label. setDate and getDateText set and read
 * the selection as year, month and day.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.b_2;
import kankan.wheel.widget.e;

/**
 * 一个最简时间选择器, 显示格式为 yyyy-MM-dd
 */
public class DatePicker extends LinearLayout implements kankan.wheel.widget.f {

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private DateWheelAdapter yearAdapter;
    private DateWheelAdapter monthAdapter;
    private DateWheelAdapter dayAdapter;
    /**
     * Converts setItemHeight's dp argument to pixels; it is read during field initialization,
     * before the constructor body runs.
     */
    private float density = getResources().getDisplayMetrics().density;

    /**
     * The year wheel covers three years, minYear through minYear+2.
     */
    private int minYear, maxYear;
    /**
     * Today's date, captured once in initViews with a 1-based month; every range limit is computed
     * against these values.
     */
    private int currentYear, currentDay, currentMonth;
    private TextView daysLabel;

    public DatePicker(Context context) {
        super(context);
        initViews(context);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Wheels are built year, month, day because each later range depends on the value
        // currently selected on the earlier wheels.
        Calendar c = Calendar.getInstance();
        currentYear = c.get(Calendar.YEAR);
        currentMonth = c.get(Calendar.MONTH) + 1;
        currentDay = c.get(Calendar.DAY_OF_MONTH);

        yearWheel = new WheelView(context);
        // The row is shared by weight 7:7:6:8 across the year, month and day wheels and the label.
        yearWheel.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 7));
        yearWheel.setVisibleItems(7);
        computeYearRange();
        // The suffix is appended to a "%s" pattern, so years show bare numbers, while months get
        // "月" and days "日".
        yearAdapter = new DateWheelAdapter(context, minYear, maxYear, "");
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.a(this);
        addView(yearWheel);
        int selectYear = yearAdapter.valueAt(yearWheel.getCurrentItem());

        monthWheel = new WheelView(context);
        monthWheel.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 7));
        monthWheel.setVisibleItems(7);
        monthAdapter = new DateWheelAdapter(context, minMonth(selectYear), 12, "月");
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.a(this);
        addView(monthWheel);

        int selectMonth = monthAdapter.valueAt(monthWheel.getCurrentItem());
        dayWheel = new WheelView(context);
        dayWheel.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 6));
        dayWheel.setVisibleItems(7);
        dayAdapter = new DateWheelAdapter(context, minDay(selectYear, selectMonth), daysInMonth(selectYear, selectMonth), "日");
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.a(this);
        addView(dayWheel);

        daysLabel = new TextView(context);
        // Matches the earliest selectable day, tomorrow; updateDaysLabel rewrites it on every
        // wheel change.
        daysLabel.setText("(1天后)");
        daysLabel.setTextColor(Color.parseColor("#FF6BB3A1"));
        daysLabel.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 8));
        daysLabel.setGravity(Gravity.CENTER);
        addView(daysLabel);
    }

    /**
     * When today is the last day of month 12, nothing left in this year is selectable, so the
     * range starts next year.
     */
    private void computeYearRange() {
        if (currentMonth == 12 && currentDay == 31)
            minYear = currentYear + 1;
        else
            minYear = currentYear;
        maxYear = minYear + 2;
    }

    /**
     * For the current year the first month is the current one, unless today is its last day, in
     * which case the next month comes first. The last-day test only runs from day 28 on, since no
     * month is shorter. Other years start at 1. Example: day 30 of month 4 equals daysInMonth, so
     * months run 5 to 12.
     */
    private int minMonth(int selectYear) {
        if (selectYear == currentYear) {
            //this year, limit the months to current month
            //如果这个月已经过去了，那么从下个月开始算
            if (currentDay < 28)
                return currentMonth;
            else if (daysInMonth(selectYear, currentMonth) == currentDay) {
                return currentMonth == 12 ? 1 : currentMonth + 1;
            } else {
                return currentMonth;
            }
        } else {
            return 1;
        }
    }

    /**
     * In the current month days start after today. On its last day this returns 1, which pairs
     * with minMonth having already moved to the next month. Example: today is day 15, so days run
     * from 16.
     */
    private int minDay(int selectYear, int selectMonth) {
        if (selectYear == currentYear && selectMonth == currentMonth) {
            if (currentDay == daysInMonth(selectYear, selectMonth)) {
                return 1;
            } else {
                return currentDay + 1;
            }

        } else {
            return 1;
        }
    }

    /**
     * Starts from February's length for the given year and overrides it for every other month; any
     * month outside 1 to 12 gives 0.
     */
    public int daysInMonth(int year, int month) {
        int days = isLeapYear2(year) ? 29 : 28;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            default:
                days = 0;
                break;
        }
        return days;
    }

    private boolean isLeapYear2(int year) {
        GregorianCalendar calendar = (GregorianCalendar) Calendar
                .getInstance();
        return calendar.isLeapYear(year);
    }

    /**
     * Receives the wheel that moved and its old and new item indexes. The month range depends only
     * on whether the year is the current one, so it is rebuilt only when the year moves into or
     * out of the current year. Any year change rebuilds days, since February's length depends on
     * the year. A month change rebuilds days only. Every wheel change refreshes the label.
     */
    @Override
    public void a(WheelView wheel, int oldValue, int newValue) {
        if (wheel == yearWheel) {
            if (yearAdapter.valueAt(oldValue) == currentYear || yearAdapter.valueAt(newValue) == currentYear) {
                // Month before day: clampDay reads the month wheel's value only after clampMonth
                // has settled it.
                clampMonth();
                clampDay();
            } else {
                clampDay();
            }

        } else if (wheel == monthWheel) {
            clampDay();
        }
        updateDaysLabel();
    }

    /**
     * Keeps the selected month if it is still allowed, re-indexed against the new minimum, and
     * otherwise jumps to the first allowed month. The local currentMonth is the wheel's selection,
     * not today's month. Example: month 8 is selected and the new minimum is 5, so index 3.
     */
    private void clampMonth() {
        int month = minMonth(yearAdapter.valueAt(yearWheel.getCurrentItem()));
        int currentMonth = monthAdapter.valueAt(monthWheel.getCurrentItem());
        monthAdapter.setRange(month, 12);
        if (currentMonth >= month && currentMonth <= 12)
            monthWheel.setCurrentItem(currentMonth - month);
        else
            monthWheel.setCurrentItem(0);
    }

    /**
     * Like clampMonth, it keeps the selected day if it is still in range, otherwise it selects the
     * first allowed day. Example: day 31 is selected and the month changes to a 30-day month, so
     * the first allowed day is chosen.
     */
    private void clampDay() {
        int selectYear = yearAdapter.valueAt(yearWheel.getCurrentItem());
        int selectMonth = monthAdapter.valueAt(monthWheel.getCurrentItem());

        int day = minDay(selectYear, selectMonth);
        int dayNum = daysInMonth(selectYear, selectMonth);

        // Read before setRange, because valueAt adds the index to the adapter's current minimum;
        // the local currentDay shadows today's day.
        int currentDay = dayAdapter.valueAt(dayWheel.getCurrentItem());
        dayAdapter.setRange(day, dayNum);
        if (currentDay >= day && currentDay <= dayNum)
            dayWheel.setCurrentItem(currentDay - day);
        else
            dayWheel.setCurrentItem(0);
    }

    /**
     * 更新显示本日期与今天相差天数
     */
    private void updateDaysLabel() {
        int selectYear = yearAdapter.valueAt(yearWheel.getCurrentItem());
        int selectMonth = monthAdapter.valueAt(monthWheel.getCurrentItem());
        int selectDay = dayAdapter.valueAt(dayWheel.getCurrentItem());
        int dayCount = daysBetween(selectYear, selectMonth, selectDay);
        if (daysLabel != null) {
            daysLabel.setText(String.format("(%d天后)", dayCount));
        }
    }

    /**
     * Sets the year, the month (made 0-based) and the day on two calendars that otherwise keep the
     * current time of day. It then divides the millisecond gap by 86,400,000, truncating. Example:
     * tomorrow gives 1.
     */
    private int daysBetween(int selectYear, int selectMonth, int selectDay) {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.YEAR, currentYear);
        now.set(Calendar.MONTH, currentMonth - 1);
        now.set(Calendar.DAY_OF_MONTH, currentDay);

        Calendar selectDate = Calendar.getInstance();
        selectDate.set(Calendar.YEAR, selectYear);
        selectDate.set(Calendar.MONTH, selectMonth - 1);
        selectDate.set(Calendar.DAY_OF_MONTH, selectDay);

        long selectTime = selectDate.getTime().getTime();
        long nowTime = now.getTime().getTime();
        long between_days = (selectTime - nowTime) / (1000 * 3600 * 24);
        return (int) between_days;
    }

    public void setDate(int year, int month, int day) {
        // Does nothing unless the date passes the same minMonth, minDay and month-length limits
        // the wheels use; the month is 1-based.
        if (year < minYear || year > maxYear || month < minMonth(year) || month > 12 || day < minDay(year, month) || day > daysInMonth(year, month)) {
            return;
        }
        // Each wheel index is the value minus that wheel's range minimum.
        yearWheel.setCurrentItem(year - minYear);
        int selectYear = yearAdapter.valueAt(yearWheel.getCurrentItem());
        monthWheel.setCurrentItem(month - minMonth(selectYear));
        int selectMonth = monthAdapter.valueAt(monthWheel.getCurrentItem());
        dayWheel.setCurrentItem(day - minDay(selectYear, selectMonth));
    }

    public String getDateText() {
        if (yearWheel == null || monthWheel == null || dayWheel == null) {
            return "";
        }
        int year = yearAdapter.valueAt(yearWheel.getCurrentItem());
        int month = monthAdapter.valueAt(monthWheel.getCurrentItem());
        int day = dayAdapter.valueAt(dayWheel.getCurrentItem());
        // Month and day are zero-padded, so month 3 and day 7 give "-03-07" after the year.
        return year + "-" + padTwo(month) + "-" + padTwo(day);
    }

    private String padTwo(int number) {
        return number >= 10 ? String.valueOf(number) : "0" + number;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * height is in dp and is multiplied by density to get pixels.
     */
    public void setItemHeight(int height) {
        if (dayWheel != null) {
            dayWheel.setItemHeight((int) (height * density));
        }
        yearWheel.setItemHeight((int) (height * density));
        monthWheel.setItemHeight((int) (height * density));

    }

    public void setShadowsColors(int startColor, int midColor, int endColor) {
        if (dayWheel != null) {
            dayWheel.setShadowColor(startColor, midColor, endColor);
        }
        yearWheel.setShadowColor(startColor, midColor, endColor);
        monthWheel.setShadowColor(startColor, midColor, endColor);
    }

    public void setDividerColor(int color) {
        if (dayWheel != null) {
            dayWheel.setDividerColor(color);
        }
        yearWheel.setDividerColor(color);
        monthWheel.setDividerColor(color);
    }

    public void setTextColor(int color) {
        if (dayWheel != null) {
            ((b_2) dayWheel.getViewAdapter()).c(color);
        }
        ((b_2) yearWheel.getViewAdapter()).c(color);
        ((b_2) monthWheel.getViewAdapter()).c(color);
    }

    public void setTextSize(int size) {
        if (dayWheel != null) {
            ((b_2) dayWheel.getViewAdapter()).d(size);
        }
        ((b_2) yearWheel.getViewAdapter()).d(size);
        ((b_2) monthWheel.getViewAdapter()).d(size);
        // The days label takes the same size in TextView's default sp units.
        daysLabel.setTextSize(size);
    }

    /**
     * Only the year and month wheels change; the day wheel keeps the 7 visible items set in
     * initViews.
     */
    public void setVisibleItemCount(int count) {
        yearWheel.setVisibleItems(count);
        monthWheel.setVisibleItems(count);
    }

    /**
     * Formats each value through the "%s"-plus-suffix pattern and gives every item view a
     * sans-serif typeface after the base setup.
     */
    private static class DateWheelAdapter extends e {

        DateWheelAdapter(Context context, int minValue, int maxValue, String append) {
            super(context, minValue, maxValue, "%s" + append);
        }

        @Override
        protected void a(TextView view) {
            super.a(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        /**
         * Index 0 maps to the range minimum, which setRange stores in b.
         */
        int valueAt(int index) {
            return b + index;
        }

        /**
         * Throws on an inverted range. It stores new bounds and calls b() only when a bound
         * actually changes.
         */
        public void setRange(int minValue, int maxValue) {
            if (minValue > maxValue) {
                throw new IllegalArgumentException("参数错误，无法展示时间选择器");
            }

            if (b != minValue || c != maxValue) {
                b = minValue;
                c = maxValue;
                b();
            }
        }
    }
}
