/*
 * Builds a bottom-sheet date picker from three wheel views for year, month and day. Callers
 * configure a Builder (year range, initial date, text style, visible rows, listeners) and then
 * call create(), which inflates the layout, binds a DateNumericAdapter to each wheel and wires the
 * buttons. The initial date is held as zero-based wheel indexes, so setMinYear and setMaxYear must
 * come before setYear or setDate, and the setters that shape the wheels must come before create().
 * Any wheel change re-runs updateDays, which rebuilds the day wheel for the chosen month and year
 * and records the chosen year for the confirm callback. Each method first checks the static
 * $ipChange hook and, when it is set, forwards its arguments to ipc$dispatch instead of running
 * its own body.
 */
package com.taobao.selvodor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Dialog type returned by Builder.create(); the date logic lives in the nested Builder.
 */
public class DatePickerDialog extends com.taobao.ecoupon.view.BottomDialog {

    public DatePickerDialog(Context context) {
        super(context);
    }

    /**
     * Invoked when the dialog is canceled, for example by an outside touch, or when the footer
     * view is tapped; confirming does not invoke it.
     */
    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Collects picker settings and also acts as the created dialog's controller, since the wheel
     * listener and button handlers read its fields at event time.
     */
    public static class Builder {
        /**
         * When non-null, the Builder's methods and listeners forward to it instead of running
         * their own logic; being static, one hook covers every Builder instance.
         */
        public static transient IpChange $ipChange;
        private DatePickerDialog.OnCancelListener mOnCancelListener;
        /**
         * Layout inflated by create(); it must contain the year_wheel, month_wheel and day_wheel
         * views, while confirm and dialog_foot_relayout are optional.
         */
        private int mLayoutId = R.layout.fd_comment_time_choose_dialog;
        /**
         * Set by create() and read by the button handlers, so calling create() again makes those
         * handlers act on the newest dialog.
         */
        private DatePickerDialog mDialog;

        private Context context;
        private WheelView mYearWheel = null;
        private WheelView mMonthWheel = null;
        private WheelView mDayWheel = null;
        /**
         * Adapters for the three wheels; dayAdapter is replaced on every updateDays call.
         */
        private DateNumericAdapter yearAdapter;
        private DateNumericAdapter monthAdapter;
        private DateNumericAdapter dayAdapter;
        /**
         * Receives the confirmed date; when null, the confirm button only dismisses.
         */
        private DateConfirmListener positiveButtonClickListener;
        /**
         * Zero-based wheel indexes of the initial selection, not calendar values: mCurYear counts
         * from minYear, mCurMonth from January and mCurDay from the first day.
         */
        private int mCurYear = 2;
        private int mCurMonth = 5;
        private int mCurDay = 14;

        /**
         * The gaps only seed minYear and maxYear when the Builder is constructed; later changes to
         * the range go through setMinYear and setMaxYear.
         */
        private int minYearGap = 150;
        private int maxYearGap = 50;
        private int minYear = Calendar.getInstance().get(Calendar.YEAR) - minYearGap;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + maxYearGap;
        /**
         * Calendar year of the current selection, recomputed by updateDays and handed to the
         * confirm callback.
         */
        private int years;
        private int textSize = 24;
        private int textColor = 0xff585858;
        private int visibleItemCount = 7;
        private int itemHeight = 0;
        /**
         * Top, middle and bottom shadow colors, passed to each wheel in that order.
         */
        private int[] shadowsColors = new int[]{0xFFFFFF, 0xFFFFFF, 0xFFFFFF};

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置布局，默认使用 fd_comment_time_choose_dialog
         */
        public void setLayout(int layoutId) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setLayout.(I)V", new Object[]{this, new Integer(layoutId)});
                return;
            }
            // Zero keeps the current layout.
            if (layoutId != 0) {
                this.mLayoutId = layoutId;
            }
        }

        public void setDate(String date) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setDate.(Ljava/lang/String;)V", new Object[]{this, date});
                return;
            }
            // An empty or unparsable string yields null, which setDate(Date) turns into today's
            // date.
            setDate(date, "yyyy-MM-dd");
        }

        public void setDate(String era, String dateFormat) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setDate.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, era, dateFormat});
                return;
            }
            setDate(stringToDate(era, dateFormat));
        }

        public void setDate(Date date) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setDate.(Ljava/util/Date;)V", new Object[]{this, date});
                return;
            }
            // Starts from the current time, so a null date selects today.
            Calendar c = Calendar.getInstance();
            if (date != null) {
                c.setTime(date);
            }
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Calendar months are zero-based; adding one gives setMonth the 1..12 range it
            // validates, so MONTH 0 becomes 1.
            int month = c.get(Calendar.MONTH) + 1;
            int year = c.get(Calendar.YEAR);
            setDate(year, month, day);
        }

        /**
         * Each part is validated on its own; a rejected year or month keeps its earlier index, so
         * the stored date can mix new and earlier parts.
         */
        public void setDate(int year, int month, int day) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setDate.(III)V", new Object[]{this, new Integer(year), new Integer(month), new Integer(day)});
                return;
            }
            setYear(year);
            setMonth(month);
            setDay(day);
        }

        /**
         * Only stores the bound; create() builds the year adapter from it.
         */
        public void setMaxYear(int year) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setMaxYear.(I)V", new Object[]{this, new Integer(year)});
                return;
            }
            this.maxYear = year;
        }

        /**
         * setYear validates against this value and stores offsets from it, so set it before the
         * initial year.
         */
        public void setMinYear(int year) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setMinYear.(I)V", new Object[]{this, new Integer(year)});
                return;
            }
            this.minYear = year;
        }

        public void setYear(int year) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setYear.(I)V", new Object[]{this, new Integer(year)});
                return;
            }
            // Years outside minYear..maxYear are ignored. With minYear M, setYear(M + 3) stores
            // index 3, which create() selects on the year wheel.
            if (year <= maxYear && year >= minYear) {
                mCurYear = year - minYear;
            }
        }

        public void setMonth(int month) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setMonth.(I)V", new Object[]{this, new Integer(month)});
                return;
            }
            // setMonth(3) stores 2; 0 or 13 fails the check and keeps the previous index.
            if (month <= 12 && month > 0) {
                mCurMonth = month - 1;
            }
        }

        public void setDay(int day) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setDay.(I)V", new Object[]{this, new Integer(day)});
                return;
            }
            // No range check here; create() applies this index after updateDays has built the day
            // adapter for the chosen month.
            mCurDay = day - 1;
        }

        public void setTextColor(int color) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setTextColor.(I)V", new Object[]{this, new Integer(color)});
                return;
            }
            this.textColor = color;
        }

        public void setTextSize(int siezeDp) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setTextSize.(I)V", new Object[]{this, new Integer(siezeDp)});
                return;
            }
            this.textSize = siezeDp;
        }

        /**
         * Applied to all three wheels in create() as the number of rows shown.
         */
        public void setVisibleItemCount(int count) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setVisibleItemCount.(I)V", new Object[]{this, new Integer(count)});
                return;
            }
            this.visibleItemCount = count;
        }

        public void setItemHeight(int height) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setItemHeight.(I)V", new Object[]{this, new Integer(height)});
                return;
            }
            this.itemHeight = height;
        }

        public void setShadowColor(int top, int middle, int bottom) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setShadowColor.(III)V", new Object[]{this, new Integer(top), new Integer(middle), new Integer(bottom)});
                return;
            }
            this.shadowsColors = new int[]{top, middle, bottom};
        }

        /**
         * Builds a new view and dialog from the current builder state; each call replaces the
         * wheel and dialog fields that the handlers read.
         */
        @SuppressLint("Override")
        public DatePickerDialog create() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (DatePickerDialog) ipChange.ipc$dispatch("create.()Lcom/taobao/selvodor/view/DatePickerDialog;", new Object[]{this});
            }
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without a parent; the dialog receives it through initView.
            final View view = inflater.inflate(mLayoutId, null);
            mYearWheel = (WheelView) view.findViewById(R.id.year_wheel);
            mMonthWheel = (WheelView) view.findViewById(R.id.month_wheel);
            mDayWheel = (WheelView) view.findViewById(R.id.day_wheel);

            // year
            yearAdapter = new DateNumericAdapter(context, minYear, maxYear, mCurYear,
                    "年");
            yearAdapter.setTextColor(textColor);
            yearAdapter.setTextSize(textSize);
            mYearWheel.setViewAdapter(yearAdapter);
            // The position comes from this call using the offset from minYear, not from the
            // adapter's constructor.
            mYearWheel.setCurrentItem(mCurYear);
            // The shared listener rebuilds the day wheel on a year change, so moving from a leap
            // year to a non-leap year drops February's 29th.
            mYearWheel.addChangingListener(listener);
            mYearWheel.setItemHeight(itemHeight);
            mYearWheel.setShadowColor(shadowsColors[0], shadowsColors[1],
                    shadowsColors[2]);

            // month
            monthAdapter = new DateNumericAdapter(context, 1, 12, mCurMonth,
                    "月");
            monthAdapter.setTextColor(textColor);
            monthAdapter.setTextSize(textSize);
            mMonthWheel.setViewAdapter(monthAdapter);
            mMonthWheel.setCurrentItem(mCurMonth);
            mMonthWheel.addChangingListener(listener);
            mMonthWheel.setItemHeight(itemHeight);
            mMonthWheel.setShadowColor(shadowsColors[0], shadowsColors[1],
                    shadowsColors[2]);

            // day
            updateDays(context, mYearWheel, mMonthWheel, mDayWheel);
            // updateDays above built the day adapter from the year and month wheels; this then
            // moves the day wheel to the index stored by setDay.
            mDayWheel.setCurrentItem(mCurDay);
            mDayWheel.addChangingListener(listener);
            mDayWheel.setItemHeight(itemHeight);
            mDayWheel.setShadowColor(shadowsColors[0], shadowsColors[1],
                    shadowsColors[2]);

            // The same row count for every wheel keeps their rows aligned.
            mYearWheel.setVisibleItems(visibleItemCount);
            mMonthWheel.setVisibleItems(visibleItemCount);
            mDayWheel.setVisibleItems(visibleItemCount);

            mDialog = new DatePickerDialog(context);
            // An outside touch cancels the dialog, which runs the cancel bridge below.
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.initView(view);
            // Bridges the platform cancel callback to the builder's OnCancelListener, read at
            // cancel time so a listener set after create() still applies.
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onCancel.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
                    } else if (mOnCancelListener != null) {
                        mOnCancelListener.onCancel();
                    }
                }
            });

            // swallow clicks on the content view
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    }
                }
            });

            // set the confirm button
            View ok = view.findViewById(R.id.confirm);

            // The confirm view is optional; without it the layout has no confirm path.
            if (ok != null) {
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        if (positiveButtonClickListener != null) {
                            // Month and day indexes go back to 1-based values, so month index 1
                            // and day index 28 report February 29. The year comes from years. The
                            // dialog stays open, so this listener decides whether to dismiss it.
                            positiveButtonClickListener.onClick(mDialog, years, (mMonthWheel.getCurrentItem() + 1), (mDayWheel.getCurrentItem() + 1));
                        } else
                            mDialog.dismiss();
                    }
                });
            }
            // The footer works as a cancel: dismiss() does not fire the platform cancel callback,
            // so mOnCancelListener is called directly afterwards.
            View relayout = view.findViewById(R.id.dialog_foot_relayout);
            if (relayout != null) {
                relayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        if (mOnCancelListener != null) {
                            mOnCancelListener.onCancel();
                        }
                    }
                });
            }
            return mDialog;
        }

        /**
         * Read when confirm is clicked, so it may be set before or after create().
         */
        public void setPositiveButton(
                DateConfirmListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setPositiveButton.(Lcom/taobao/selvodor/view/DateConfirmListener;)V", new Object[]{this, listener});
                return;
            }
            positiveButtonClickListener = listener;
        }

        /**
         * Read at cancel time, so it may be set before or after create().
         */
        public void setOnCancelListener(OnCancelListener l) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setOnCancelListener.(Lcom/taobao/selvodor/view/DatePickerDialog$OnCancelListener;)V", new Object[]{this, l});
                return;
            }
            mOnCancelListener = l;
        }

        /**
         * Updates day wheel. Sets max days according to selected month and year
         */
        private void updateDays(Context context,
                                WheelView year,
                                WheelView month,
                                WheelView day) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("updateDays.(Landroid/content/Context;Lkankan/wheel/widget/WheelView;Lkankan/wheel/widget/WheelView;Lkankan/wheel/widget/WheelView;)V", new Object[]{this, context, year, month, day});
                return;
            }
            // Starts from today and replaces the year and month.
            Calendar calendar = Calendar.getInstance();
            // The year wheel's index is an offset from minYear, so index 3 means minYear + 3.
            calendar.set(Calendar.YEAR, minYear + year.getCurrentItem());
            calendar.set(Calendar.MONTH, month.getCurrentItem());

            // maxDays is 28 to 31 for the selected month and year.
            int maxDays = getDays(calendar.get(Calendar.YEAR), month.getCurrentItem() + 1);
            // A new adapter on every change makes the wheel list exactly 1..maxDays, each label
            // with the day suffix.
            dayAdapter = new DateNumericAdapter(context, 1, maxDays,
                    calendar.get(Calendar.DAY_OF_MONTH) - 1, "日");
            dayAdapter.setTextColor(textColor);
            dayAdapter.setTextSize(textSize);
            day.setViewAdapter(dayAdapter);
            // Keeps the chosen day when it fits, else clamps to the last day: index 30 (the 31st)
            // in a 30-day month gives curDay 30 and index 29.
            int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
            day.setCurrentItem(curDay - 1, true);
            // Cached so the confirm handler can report the year without reading the year wheel.
            years = calendar.get(Calendar.YEAR);
        }

        /**
         * Attached to all three wheels, so a change on any of them, even the day wheel, rebuilds
         * the day adapter.
         */
        public OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onChanged.(Lkankan/wheel/widget/WheelView;II)V", new Object[]{this, wheel, new Integer(oldValue), new Integer(newValue)});
                    return;
                }
                // 它自动调年月行数和日行数一致
                updateDays(context, mYearWheel, mMonthWheel, mDayWheel);
            }
        };

        /**
         * A year is leap when divisible by 4 but not by 100, or divisible by 400: isLeap(4) and
         * isLeap(400) are true, isLeap(100) is false.
         */
        public boolean isLeap(int y) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("isLeap.(I)Z", new Object[]{this, new Integer(y)})).booleanValue();
            }
            return (y % 100 == 0 && y % 400 == 0)
                    || (y % 100 != 0 && y % 4 == 0);
        }

        /**
         * Takes a 1-based month; a month outside 1..12 matches no case and returns 0.
         */
        public int getDays(int year, int month) {
            int days = 0;
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getDays.(II)I", new Object[]{this, new Integer(year), new Integer(month)})).intValue();
            }
            final int FevMonth = 2;
            int FebDay = 28;
            // getDays(400, 2) returns 29 and getDays(100, 2) returns 28.
            if (isLeap(year)) {
                FebDay = 29;
            }
            switch (month) {
                case 1: // January,March,May,July,August,October,December have 31 days
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    days = 31;
                    break;
                case 4: // April,June,September,November have 30
                case 6: // days
                case 9:
                case 11:
                    days = 30;
                    break;
                case FevMonth:
                    days = FebDay;
            }
            return (days);
        }


        /**
         * Static helper behind setDate(String, String): returns null for null or empty input, and
         * for input the pattern cannot parse after printing the stack trace. The formatter uses
         * the default locale and time zone.
         */
        public static Date stringToDate(String strTime, String formatType) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Date) ipChange.ipc$dispatch("stringToDate.(Ljava/lang/String;Ljava/lang/String;)Ljava/util/Date;", new Object[]{strTime, formatType});
            }
            Date date = null;
            if (!TextUtils.isEmpty(strTime)) {
                SimpleDateFormat formatter = new SimpleDateFormat(formatType);
                try {
                    date = formatter.parse(strTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return date;
        }

        /**
         * Numeric Wheel adapter.
         */
        public static class DateNumericAdapter extends NumericWheelAdapter {
            /**
             * A hook separate from the Builder's, covering only this adapter's overrides.
             */
            public static transient IpChange $ipChange;

            public DateNumericAdapter(Context context,
                                      int minValue,
                                      int maxValue,
                                      int current,
                                      String type) {
                // The parent formats each value through this pattern, so a label is the number
                // followed by the suffix passed as type.
                super(context, minValue, maxValue, "%s" + type);
            }

            @Override
            public void configureTextView(TextView textView) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("configureTextView.(Landroid/widget/TextView;)V", new Object[]{this, textView});
                    return;
                }
                // The parent's styling runs first so the sans-serif typeface set next is not
                // overwritten.
                super.configureTextView(textView);
                textView.setTypeface(Typeface.SANS_SERIF);
            }

            @Override
            public CharSequence getItemText(int index) {
                IpChange ipChange = $ipChange;
                // Without a hook this returns the parent's formatted label unchanged.
                return ipChange != null ? (CharSequence) ipChange.ipc$dispatch("getItemText.(I)Ljava/lang/CharSequence;", new Object[]{this, new Integer(index)}) : super.getItemText(index);
            }

            /**
             * Lets hook code reach the parent implementations: the method key is matched by its
             * hash code and routed to a super$ helper; an unmatched key throws
             * InstantReloadException, and any throwable is rethrown unwrapped.
             */
            public static Object ipc$super(DateNumericAdapter adapter, String s, Object... os) {
                try {
                    switch (s.hashCode()) {
                        case -2040507355:
                            adapter.super$configureTextView((TextView) os[0]);
                            return null;
                        case 1520866356:
                            return adapter.super$getItemText(((Number) os[0]).intValue());
                        default:
                            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                    s, Integer.valueOf(s.hashCode()),
                                    "com/taobao/selvodor/view/DatePickerDialog$Builder$DateNumericAdapter"));
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            // rethrows any throwable without wrapping it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                // The unchecked cast lets checked exceptions pass without a throws clause; the
                // RuntimeException return type only lets callers write throw.
                throw (T) thrown;
            }

            /**
             * Exposes the parent's configureTextView to ipc$super, which cannot call super on
             * another instance.
             */
            private void super$configureTextView(TextView p0) {
                super.configureTextView(p0);
            }

            /**
             * Exposes the parent's getItemText to ipc$super in the same way.
             */
            private CharSequence super$getItemText(int p0) {
                return super.getItemText(p0);
            }
        }
    }
}
