package com.taobao.selvodor.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.taobao.selvodor.utils.DateTimeUtil;
import com.taobao.selvodor.view.DateConfirmListener;
import com.taobao.selvodor.view.DatePickerDialog;
import com.taobao.selvodor.view.TimePickerDialog;
import com.taobao.selvodor.view.TimePickerListener;
import com.taobao.diandian.util.TaoLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerImpl {

    private static final String TAG = "DatePickerImpl";

    /**
     * The date Formatter
     */
    private static SimpleDateFormat dateFormatter;

    /**
     * The time formatter
     */
    private static SimpleDateFormat timeFormatter;

    private static final int DEFAULT_START_YEAR = 1900;

    private static final int DEFAULT_END_YEAR = 2100;

    public interface OnPickListener {

        void onPick(String time);
    }

    /**
     * The date picker dialog.
     *
     * @param context  the context.
     * @param currdate the initial date, yyyy-MM-dd; today if empty.
     * @param maxdate  the date whose year is the last selectable year.
     * @param mindate  the date whose year is the first selectable year.
     * @param listener receives the picked date, or null on cancel.
     */
    public static void pickDate(Context context, String currdate, String maxdate, String mindate, final OnPickListener listener) {

        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(context);

        // An empty or unparsable mindate or maxdate falls back to 1900 and 2100.
        builder.setMinYear(getYear(mindate, DEFAULT_START_YEAR));

        builder.setMaxYear(getYear(maxdate, DEFAULT_END_YEAR));

        if (!TextUtils.isEmpty(currdate)) {
            builder.setDate(currdate);
        } else {
            // With no initial date, the dialog opens on today's date in yyyy-MM-dd format.
            builder.setDate(DateTimeUtil.getDateTime("yyyy-MM-dd"));
        }

        builder.setPositiveButton(new DateConfirmListener() {
            @Override
            public void onClick(DatePickerDialog dialog, int year, int month, int day) {
                dialog.dismiss();
                if (listener != null) {
                    String monthstr;
                    // Month and day are zero-padded to two digits, so year Y, month 3, day 7
                    // yields "Y-03-07". The month is used exactly as the dialog reports it.
                    if (month < 10) {
                        monthstr = "0" + month;
                    } else {
                        monthstr = String.valueOf(month);
                    }
                    String daystr;
                    if (day < 10) {
                        daystr = "0" + day;
                    } else {
                        daystr = String.valueOf(day);
                    }
                    String pickdate = year + "-" + monthstr + "-" + daystr;
                    listener.onPick(pickdate);
                }

            }
        });
        // Cancelling through the builder's listener or through the dialog's own cancel listener
        // both report null to the caller.
        builder.setOnCancelListener(new DatePickerDialog.OnCancelListener() {

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onPick(null);
                }
            }
        });
        builder.setTextSize(14);
        builder.setTextColor(0xff070707);
        builder.setVisibleItemCount(5);
        // The 32 is in dp and is converted to pixels. At density 2.0 the item height is 64 px.
        builder.setItemHeight((int) (32 * context.getResources().getDisplayMetrics().density));
        builder.setShadowColor(0xffffffff, 0x66ffffff, 0xffffffff);
        DatePickerDialog dialog = builder.create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onPick(null);
                }
            }
        });
        // ajust the window height
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog wraps its content and is pinned to the bottom edge with no vertical offset.
        if (lp != null) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.y = 0; // new position Y
            lp.gravity = Gravity.BOTTOM;
        }

        dialog.show();
    }

    /**
     * The time picker dialog.
     * 
     * @param context
     *            The context.
     * @param curr
     *            The initial time.
     * @param listener
     *            Receives the picked time, or null on cancel.
     */
    public static void pickTime(Context context, String curr, final OnPickListener listener) {
        TimePickerDialog.Builder builder = new TimePickerDialog.Builder(context);
        builder.setTimePickerListener(new TimePickerListener() {
            @Override
            public void onPick(TimePickerDialog dialog, int hourOfDay, int minute) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onPick(DateTimeUtil.formatToTimeString(hourOfDay, minute));
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onPick(null);
                }
            }
        });
        // The picker runs in 24-hour mode. The picked value is formatted by
        // DateTimeUtil.formatToTimeString.
        builder.setIs24Hour(true);
        builder.setCurrent(curr);
        TimePickerDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Get year from string
     * 
     * @param datestr
     *            the date string
     * @param defaultYear
     *            if failed to parse year, this value should be returned
     * @return the parsed year, or defaultYear
     */
    private static int getYear(String datestr, int defaultYear) {
        // defaultYear is returned when datestr is empty or when string2Calendar returns null.
        int year = defaultYear;
        if (!TextUtils.isEmpty(datestr)) {
            Calendar calendar = DateTimeUtil.string2Calendar(datestr);
            if (calendar != null) {
                year = calendar.get(Calendar.YEAR);
            }
        }

        return year;
    }

    /**
     * Parse a date in the format yyyy-MM-dd; the current date if it fails
     * 
     * @param value
     *            the date string
     * @return the parsed date
     */
    private static Date parseDate(String value) {
        Date date = null;
        // A single formatter is created lazily and shared by every call. SimpleDateFormat keeps
        // parse state, so calls must not overlap across threads.
        if (dateFormatter == null) {
            dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
        try {
            date = dateFormatter.parse(value);
        } catch (ParseException e) {
            TaoLog.Logw(TAG, e.toString());
            date = new Date();
        }

        return date;
    }

    /**
     * Parse a time in the format HH:mm; the current date if it fails
     * 
     * @param value
     *            the time string
     * @return the parsed time
     */
    private static Date parseTime(String value) {
        Date date = null;
        if (timeFormatter == null) {
            timeFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        }
        try {
            // A successful parse returns a Date holding only the hour and minute on the
            // formatter's base day. The fallback returns the current instant, including today's
            // date.
            date = timeFormatter.parse(value);
        } catch (ParseException e) {
            TaoLog.Logw(TAG, e.toString());
            date = new Date();
        }
        return date;

    }

}
