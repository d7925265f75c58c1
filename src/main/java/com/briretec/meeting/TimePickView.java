/*
 * A time picker built from three side-by-side wheels: one for dates from today through the next 29
 * days, one for hours 0 to 23 and one for minutes in 15-minute steps. setTime maps a millisecond
 * timestamp onto the three wheels, rounding minutes down to the quarter hour and falling back to
 * the first item when a label is missing. getTime joins the three selected labels into one string
 * and parses it back to milliseconds. Each style setter applies its value to all three wheels,
 * which exist once either constructor has run.
 */
package com.briretec.meeting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.b_2;
import kankan.wheel.widget.f;

public class TimePickView extends LinearLayout implements f {

    private TimeWheelAdapter dateAdapter;
    private TimeWheelAdapter hourAdapter;
    private TimeWheelAdapter minuteAdapter;

    private List<String> hourItems = Arrays.asList("0时", "1时", "2时", "3时", "4时", "5时",
            "6时", "7时", "8时", "9时", "10时", "11时", "12时", "13时", "14时",
            "15时", "16时", "17时", "18时", "19时", "20时", "21时", "22时", "23时");
    /**
     * Only quarter hours can be picked; formatMinute rounds down into this list.
     */
    private List<String> minuteItems = Arrays.asList("0分", "15分", "30分", "45分");

    private WheelView dateWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    /**
     * Read in initWheels and used to scale dp values to pixels for the hour wheel's width and the
     * item height.
     */
    private float density;

    public TimePickView(Context context) {
        super(context);
        initWheels(context);
    }

    public TimePickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWheels(context);
    }

    private void initWheels(Context context) {
        density = this.getResources().getDisplayMetrics().density;

        dateWheel = new WheelView(context);
        // The date and minute wheels get width 0 and weight 1, so they split evenly the space left
        // after the hour wheel's fixed 72 dp.
        LinearLayout.LayoutParams dateLayout = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        dateWheel.setLayoutParams(dateLayout);
        List<String> dateItems = buildDateItems();
        dateAdapter = new TimeWheelAdapter(this.getContext(), dateItems, dateWheel);
        dateWheel.setViewAdapter(dateAdapter);
        dateWheel.a(this);
        this.addView(dateWheel);

        hourWheel = new WheelView(context);
        // Example: at density 2.0 the hour wheel is 144 px wide.
        LinearLayout.LayoutParams hourLayout = new LayoutParams((int)(72 * density), LayoutParams.MATCH_PARENT);
        hourWheel.setLayoutParams(hourLayout);
        hourAdapter = new TimeWheelAdapter(this.getContext(), hourItems, hourWheel);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.a(this);
        this.addView(hourWheel);

        minuteWheel = new WheelView(context);
        LinearLayout.LayoutParams minuteLayout = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        minuteWheel.setLayoutParams(minuteLayout);
        minuteAdapter = new TimeWheelAdapter(this.getContext(), minuteItems, minuteWheel);
        minuteWheel.setViewAdapter(minuteAdapter);
        this.addView(minuteWheel);
    }

    private List<String> buildDateItems() {
        List<String> list = new ArrayList<>();
        // Each date is now plus i whole days of milliseconds, formatted in the default time zone,
        // so item 0 is today; for example i = 2 adds 172,800,000 ms.
        long now = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < 30; i++) {
            list.add(dateFormat.format(new Date((long)i * 24 * 60 * 60 * 1000 + now)));
        }
        return list;
    }

    public void setItemHeight(int height) {
        // The argument is in dp; at density 3.0 a height of 40 becomes 120 px, with any fraction
        // truncated.
        int itemHeight = (int)(height * density);
        dateWheel.setItemHeight(itemHeight);
        hourWheel.setItemHeight(itemHeight);
        minuteWheel.setItemHeight(itemHeight);
    }

    public void setShadowsColors(int shadowColorStart, int shadowColorCenter, int shadowColorEnd) {
        dateWheel.setShadowColor(shadowColorStart, shadowColorCenter, shadowColorEnd);
        hourWheel.setShadowColor(shadowColorStart, shadowColorCenter, shadowColorEnd);
        minuteWheel.setShadowColor(shadowColorStart, shadowColorCenter, shadowColorEnd);
    }

    public void setDividerColor(int color) {
        dateWheel.setDividerColor(color);
        hourWheel.setDividerColor(color);
        minuteWheel.setDividerColor(color);
    }

    /**
     * Each wheel's adapter is cast to b_2 and given the color; the adapters set in initWheels are
     * TimeWheelAdapter, a subclass of b_2.
     */
    public void setTextColor(int color) {
        ((b_2)dateWheel.getViewAdapter()).c(color);
        ((b_2)hourWheel.getViewAdapter()).c(color);
        ((b_2)minuteWheel.getViewAdapter()).c(color);
    }

    /**
     * Uses the same cast as setTextColor and passes the size to each adapter.
     */
    public void setTextSize(int textSize) {
        ((b_2)dateWheel.getViewAdapter()).d(textSize);
        ((b_2)hourWheel.getViewAdapter()).d(textSize);
        ((b_2)minuteWheel.getViewAdapter()).d(textSize);
    }

    public void setVisibleItemCount(int count) {
        dateWheel.setVisibleItems(count);
        hourWheel.setVisibleItems(count);
        minuteWheel.setVisibleItems(count);
    }

    /**
     * Empty, so moving a wheel changes nothing else; getTime reads the wheels only when it is
     * called.
     */
    @Override
    public void a(WheelView wheel, int oldValue, int newValue) {

    }

    public void setTime(long dateTime) {
        String dateTimeStr = formatDate(dateTime);
        // Without the contains check indexOf would give -1 for a missing label; instead item 0 is
        // selected, so a date in the past or more than 29 days ahead shows today.
        dateWheel.setCurrentItem(dateAdapter.items.contains(dateTimeStr) ? dateAdapter.items.indexOf(dateTimeStr) : 0);

        String hourTimeStr = formatHour(dateTime);
        hourWheel.setCurrentItem(hourAdapter.items.contains(hourTimeStr) ? hourAdapter.items.indexOf(hourTimeStr) : 0);

        String minuteTimeStr = formatMinute(dateTime);
        minuteWheel.setCurrentItem(minuteAdapter.items.contains(minuteTimeStr) ? minuteAdapter.items.indexOf(minuteTimeStr) : 0);
    }

    private String formatDate(long dateTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(new Date(dateTime));
    }

    private String formatHour(long dateTime) {
        String hourFormatStr = new SimpleDateFormat("HH").format(dateTime);
        // Drops one leading zero so labels match hourItems: "09" becomes "9时", "00" becomes "0时",
        // and "10" stays "10时".
        hourFormatStr = hourFormatStr.startsWith("0") ? hourFormatStr.replaceFirst("0", "") : hourFormatStr;
        return String.format("%s时", hourFormatStr);
    }

    private String formatMinute(long dateTime) {
        String minuteFormatStr = new SimpleDateFormat("mm").format(new Date(dateTime));
        int minute = 0;
        try {
            minute = Integer.parseInt(minuteFormatStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Example: minute 44 gives index 2, "30分"; since mm is at most 59 the index is at most 3,
        // and the clamp keeps it inside the list. An unparsable minute stays 0 and gives "0分".
        int index = minute / 15;
        return minuteItems.get(index >= minuteItems.size() ? minuteItems.size() - 1 : index);
    }

    public long getTime() {
        // The result is the date label, a space, the hour label, a colon and the minute label,
        // such as "9时:15分" after the date, which matches the literal 时 and 分 in the parse pattern.
        String date = String.format("%s %s:%s", dateAdapter.a(dateWheel.getCurrentItem()),
                hourAdapter.a(hourWheel.getCurrentItem()),
                minuteAdapter.a(minuteWheel.getCurrentItem()));
        // The value stays -1 when parsing fails.
        long time = -1L;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH时:mm分");
            time = dateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Adapter over a fixed list of labels for one wheel; the wheel reference is only stored.
     */
    class TimeWheelAdapter extends b_2 {

        List<String> items;
        WheelView wheel;

        protected TimeWheelAdapter(Context context, List<String> items, WheelView wheel) {
            super(context);
            this.items = items;
            this.wheel = wheel;
        }

        @Override
        protected CharSequence a(int index) {
            // An index out of range, or a null list, yields null instead of throwing.
            if (index < 0 || index >= a() || items == null) return null;
            return items.get(index);
        }

        @Override
        public int a() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }

    }
}
