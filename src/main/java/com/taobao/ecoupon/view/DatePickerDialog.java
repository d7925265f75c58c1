/*
 * Builds a bottom-sheet date picker with year, month and day wheels. A caller creates a Builder,
 * may seed it with setDate or the single setters, registers a DateConfirmListener with
 * setPositiveButton, then calls create. create inflates the layout, fills the wheels and wraps
 * them in a DatePickerDialog through BottomDialog.initView. Any wheel change calls updateDays,
 * which rebuilds the day wheel for the chosen month's length and recomputes the year that confirm
 * reports.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class DatePickerDialog extends BottomDialog {

    public DatePickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public static transient IpChange $ipChange;

        private Context context;
        private WheelView mYearWheel = null;
        private WheelView mMonthWheel = null;
        private WheelView mDayWheel = null;
        private DateNumericAdapter yearAdapter;
        private DateNumericAdapter monthAdapter;
        private DateNumericAdapter dayAdapter;
        private DateConfirmListener positiveButtonClickListener;
        /**
         * These hold wheel indexes, not calendar values: the year is an offset from minYear, and
         * month and day are zero-based. The defaults apply when no setter succeeds.
         */
        private int mCurYear = 2;
        private int mCurMonth = 5;
        private int mCurDay = 14;

        /**
         * Computed once per Builder from the current year Y, giving Y - 30 to Y + 30, which is 61
         * selectable years.
         */
        private int minYear = Calendar.getInstance().get(Calendar.YEAR) - 30;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 30;

        /**
         * The year sent to the listener on confirm; only updateDays sets it, so it has a value
         * once create has run.
         */
        private int years;
        private DatePickerDialog mDialog;

        public Builder(Context context) {
            this.context = context;

        }

        /**
         * Accepts only yyyy-MM-dd text. Null or empty input leaves the selection as it is, and a
         * parse failure is printed and also leaves it unchanged. Each parsed part then goes
         * through its own setter's check, so an out-of-range year is dropped while the month and
         * day still apply.
         */
        public void setDate(String date) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("setDate.(Ljava/lang/String;)V", new Object[]{this, date});
                return;
            }
            if (date == null || date.isEmpty() || date.equals("")) {
                return;
            }
            try {
                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                Calendar gc = GregorianCalendar.getInstance();
                gc.setTime(sd.parse(date));
                int day = gc.get(GregorianCalendar.DAY_OF_MONTH);
                // Calendar months are zero-based, so one is added to match the one-based value
                // setMonth expects.
                int month = gc.get(GregorianCalendar.MONTH) + 1;
                int year = gc.get(GregorianCalendar.YEAR);
                setYear(year);
                setMonth(month);
                setDay(day);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void setYear(int year) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("setYear.(I)V", new Object[]{this, year});
                return;
            }
            // Years outside minYear..maxYear are ignored; otherwise the offset is stored, so
            // minYear + 5 becomes index 5.
            if (year <= maxYear && year >= minYear) {
                mCurYear = year - minYear;
            }

        }

        public void setMonth(int month) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("setMonth.(I)V", new Object[]{this, month});
                return;
            }
            // Values outside 1 to 12 are ignored; month 12 becomes index 11.
            if (month > 12 || month <= 0) {
            } else {
                mCurMonth = month - 1;
            }
        }

        public void setDay(int day) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("setDay.(I)V", new Object[]{this, day});
                return;
            }
            // Not range-checked here; in create, the second updateDays call caps the index at the
            // month's last day.
            mCurDay = day - 1;
        }

        /**
         * The confirm handler calls positiveButtonClickListener directly, so setPositiveButton
         * must be called before confirm is tapped.
         */
        public DatePickerDialog create() {
            if (null != $ipChange) {
                return (DatePickerDialog) $ipChange.ipc$dispatch("create.()Lcom/taobao/ecoupon/view/DatePickerDialog;", new Object[]{this});
            }
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.fd_comment_time_choose_dialog, null);
            mYearWheel = (WheelView) layout.findViewById(R.id.year_wheel);
            mMonthWheel = (WheelView) layout.findViewById(R.id.month_wheel);
            mDayWheel = (WheelView) layout.findViewById(R.id.day_wheel);

            mYearWheel.setVisibleItems(7);
            mMonthWheel.setVisibleItems(7);
            mDayWheel.setVisibleItems(7);

            // The adapter shows minYear..maxYear with a year suffix, so wheel index i stands for
            // year minYear + i.
            yearAdapter = new DateNumericAdapter(context,
                    minYear, maxYear, mCurYear, "年");
            mYearWheel.setViewAdapter(yearAdapter);
            mYearWheel.setViewAdapter(yearAdapter);
            mYearWheel.setCurrentItem(mCurYear);
            // The shared listener is attached only after each wheel's initial item is set. It is a
            // field initialized with the Builder, so it is already non-null here.
            mYearWheel.addChangingListener(listener);

            monthAdapter = new DateNumericAdapter(
                    context, 1, 12, mCurMonth, "月");
            mMonthWheel.setViewAdapter(monthAdapter);
            mMonthWheel.setCurrentItem(mCurMonth);
            mMonthWheel.addChangingListener(listener);

            // updateDays runs twice. The first call gives the day wheel an adapter sized for the
            // chosen month so that mCurDay can be selected. The second caps that selection to the
            // month's length: day index 30 in a 30-day month becomes min(30, 31) - 1 = 29.
            updateDays(context, mYearWheel, mMonthWheel, mDayWheel);
            mDayWheel.setCurrentItem(mCurDay);
            updateDays(context, mYearWheel, mMonthWheel, mDayWheel);
            mDayWheel.addChangingListener(listener);
            mYearWheel.setVisibleItems(7);
            mMonthWheel.setVisibleItems(7);
            mDayWheel.setVisibleItems(7);

            mDialog = new DatePickerDialog(context);
            mDialog.setCanceledOnTouchOutside(true);
            // initView sizes the sheet to full width and two thirds of the display height, and it
            // also enables cancel on outside touch.
            mDialog.initView(layout);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("onCancel.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
                        return;
                    }
                }
            });
            layout.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                }
            });
            layout.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    // Month and day are turned back from zero-based indexes, and the year comes
                    // from the years field set by the last updateDays. The dialog is passed along
                    // and not dismissed here, so closing it is up to the listener.
                    positiveButtonClickListener.onClick(mDialog, years, mMonthWheel.getCurrentItem() + 1, mDayWheel.getCurrentItem() + 1);
                }
            });

            return mDialog;
        }

        public void setPositiveButton(DateConfirmListener listener) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("setPositiveButton.(Lcom/taobao/ecoupon/view/DateConfirmListener;)V", new Object[]{this, listener});
                return;
            }
            this.positiveButtonClickListener = listener;
        }

        public OnWheelChangedListener listener = new OnWheelChangedListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onChanged.(Lkankan/wheel/widget/WheelView;II)V", new Object[]{this, wheel, new Integer(oldValue), new Integer(newValue)});
                    return;
                }
                // Any wheel change, the day wheel included, rebuilds the day adapter and
                // recomputes years.
                updateDays(context, mYearWheel, mMonthWheel, mDayWheel);
            }
        };

        private void updateDays(Context context, WheelView year, WheelView month, WheelView day) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("updateDays.(Landroid/content/Context;Lkankan/wheel/widget/WheelView;Lkankan/wheel/widget/WheelView;Lkankan/wheel/widget/WheelView;)V", new Object[]{this, context, year, month, day});
                return;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR,
                    calendar.get(Calendar.YEAR) + year.getCurrentItem());
            // The calendar keeps today's day of month. That day minus one goes to the adapter as
            // currentValue and does not decide which item the wheel selects.
            calendar.set(Calendar.MONTH, month.getCurrentItem());

            // The month length uses the shown year, minYear + index, so February follows the leap
            // rule for that year.
            int maxDays = getDays(minYear + year.getCurrentItem(), month.getCurrentItem() + 1);
            dayAdapter = new DateNumericAdapter(context, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1, "日");
            day.setViewAdapter(dayAdapter);
            // Keeps the selected day when it fits the month; otherwise it moves to the month's
            // last day.
            int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
            day.setCurrentItem(curDay - 1, true);
            // The calendar's year is the current year plus the wheel index, so subtracting 30
            // gives minYear plus the index, which is the shown year; index 30 gives the current
            // year. This holds while the current year matches the one used for minYear.
            years = calendar.get(Calendar.YEAR) - 30;
        }

        /**
         * Labels each number with a fixed suffix through the format "%s" plus type, and uses text
         * size 24 with a sans-serif typeface. As an inner class, it can only be created from a
         * Builder instance.
         */
        public class DateNumericAdapter extends NumericWheelAdapter {
            public static transient IpChange $ipChange;

            /**
             * currentValue keeps the constructor's current argument. currentItem is overwritten by
             * every getItemText call, so it holds the last index rendered, not the selection.
             */
            public int currentValue, currentItem;

            public DateNumericAdapter(Context context, int minValue, int maxValue,
                                      int current, String type) {
                super(context, minValue, maxValue, "%s" + type);
                this.currentValue = current;
                setTextSize(24);
            }

            @Override
            public void configureTextView(TextView view) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("configureTextView.(Landroid/widget/TextView;)V", new Object[]{this, view});
                    return;
                }
                super.configureTextView(view);
                view.setTypeface(Typeface.SANS_SERIF);
            }

            @Override
            public CharSequence getItemText(int index) {
                if (null != $ipChange) {
                    return (CharSequence) $ipChange.ipc$dispatch("getItemText.(I)Ljava/lang/CharSequence;", new Object[]{this, index});
                }
                currentItem = index;
                return super.getItemText(index);
            }

            // Routes hot-reload calls to the superclass implementations
            public static Object ipc$super(DateNumericAdapter adapter, String methodName, Object... args) {
                switch (methodName.hashCode()) {
                    case -2040507355:
                        adapter.super$configureTextView((TextView) args[0]);
                        return null;
                    case 1520866356:
                        return adapter.super$getItemText(((Number) args[0]).intValue());
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                methodName, Integer.valueOf(methodName.hashCode()),
                                "com/taobao/ecoupon/view/DatePickerDialog$Builder$DateNumericAdapter"));
                }
            }

            private void super$configureTextView(TextView view) {
                super.configureTextView(view);
            }

            private CharSequence super$getItemText(int index) {
                return super.getItemText(index);
            }
        }

        /**
         * Gregorian rule: a year divisible by 400 is leap, a year divisible by 100 but not by 400
         * is not, and any other year is leap when divisible by 4.
         */
        public boolean isLeap(int year) {
            if (null != $ipChange) {
                return ((Boolean) $ipChange.ipc$dispatch("isLeap.(I)Z", new Object[]{this, year})).booleanValue();
            }
            return (year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0);
        }

        /**
         * month is one-based: it gives 31 or 30 days by month, 28 or 29 for February depending on
         * isLeap, and 0 for any month outside 1 to 12.
         */
        public int getDays(int year, int month) {
            if (null != $ipChange) {
                return ((Number) $ipChange.ipc$dispatch("getDays.(II)I", new Object[]{this, year, month})).intValue();
            }
            int days = 28;
            days = isLeap(year) ? 29 : days;
            switch (month) {
                case 2:
                    days = 28;
                    days = isLeap(year) ? 29 : days;
                    break;
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    days = 31;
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

    }
}
