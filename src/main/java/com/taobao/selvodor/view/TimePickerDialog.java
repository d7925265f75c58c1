/*
 * Builds a BottomDialog subclass that holds a TimePicker wheel and a confirm button. The nested
 * Builder keeps the starting hour and minute in a Calendar and the styling values in fields.
 * create() inflates the layout, pushes those values into the picker, and wires the cancel,
 * background-tap and confirm handlers to a TimePickerListener. Setters must run before create() to
 * affect the views, except the listener, which each handler reads only when it fires.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.manager.R;
import com.taobao.ecoupon.view.BottomDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Adds nothing to BottomDialog but a constructor; instances are meant to be built and configured
 * through Builder.
 */
public class TimePickerDialog extends BottomDialog {
    public TimePickerDialog(Context context) {
        super(context);
    }

    /**
     * Holds configuration until create() runs; each call to create() inflates a fresh view and
     * dialog and stores them in mTimePicker and mDialog, replacing earlier ones.
     */
    public static class Builder {
        private Context context;
        private TimePickerListener mPickerListener;
        private TimePicker mTimePicker;
        private TimePickerDialog mDialog;
        /**
         * Any replacement layout must contain views with ids time_picker and confirm_time, since
         * create() casts and uses both without a null check.
         */
        private int mLayoutId = R.layout.time_picker_dialog;
        /**
         * create() skips a setter when its value is zero or negative (size, height) or exactly 0
         * (colors), so the picker keeps its own default for that property.
         */
        private int mItemTextSize = 14;
        private int mItemTextColor = 0xFF070707;
        private int mVisibleItemCount = 7;
        private int mItemHeight = 32;
        /**
         * Passed in order as the three arguments of setShadowsColors; create() ignores a null
         * array or one shorter than three.
         */
        private int[] mShadowsColors = new int[]{0xFFFFFFFF, 0x66FFFFFF, 0xFFFFFFFF};
        private boolean is24Hour = true;
        private int mConfirmBtnColor = 0xFF2CC1A6;
        /**
         * Starts at the current time, so without setCurrent the picker opens on now; only
         * HOUR_OF_DAY and MINUTE are read from it later.
         */
        private Calendar mCalendar;

        public Builder(Context context) {
            mCalendar = Calendar.getInstance();
            this.context = context;
        }

        /**
         * Each part is checked on its own: setCurrent(24, 15) keeps the previous hour and sets the
         * minute to 15.
         */
        public void setCurrent(int hour, int minute) {
            if (hour >= 0 && hour < 24) {
                mCalendar.set(Calendar.HOUR_OF_DAY, hour);
            }
            if (minute >= 0 && minute < 60) {
                mCalendar.set(Calendar.MINUTE, minute);
            }
        }

        /**
         * Uses the "HH:mm" pattern, so "08:30" gives hour 8 and minute 30.
         */
        public void setCurrent(String date) {
            setCurrent(date, "HH:mm");
        }

        public void setCurrent(String date, String format) {
            setCurrent(stringToDate(date, format));
        }

        /**
         * A null date, which stringToDate returns for empty or unparseable text, leaves the
         * calendar unchanged.
         */
        public void setCurrent(Date date) {
            if (date != null) {
                mCalendar.setTime(date);
            }
        }

        public TimePickerDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(mLayoutId, null);
            mTimePicker = (TimePicker) view.findViewById(R.id.time_picker);
            mTimePicker.setIs24Hour(is24Hour);
            // The hour is always passed in 0–23 form from HOUR_OF_DAY, whatever is24Hour is set
            // to.
            mTimePicker.setCurrent(mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE));

            /* 设置时间选择框的文本样式 */
            if (mItemTextSize > 0) {
                mTimePicker.setTextSize(mItemTextSize);
            }
            if (mItemHeight > 0) {
                mTimePicker.setItemHeight(mItemHeight);
            }
            if (mItemTextColor != 0) {
                mTimePicker.setTextColor(mItemTextColor);
            }
            if (mShadowsColors != null && mShadowsColors.length >= 3) {
                mTimePicker.setShadowsColors(mShadowsColors[0], mShadowsColors[1], mShadowsColors[2]);
            }
            // A count of 1 or less is skipped, keeping the picker's default.
            if (mVisibleItemCount > 1) {
                mTimePicker.setVisibleItemCount(mVisibleItemCount);
            }

            View confirm = view.findViewById(R.id.confirm_time);
            if (mConfirmBtnColor != 0) {
                confirm.setBackgroundColor(mConfirmBtnColor);
            }

            mDialog = new TimePickerDialog(context);
            // Touching outside the content cancels the dialog, which routes through the
            // OnCancelListener set below.
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.initViewAutoHeight(view);

            // Runs on cancellation such as a back press or an outside touch; mPickerListener is
            // read at that moment, so a listener set after create() is still called.
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mPickerListener != null) {
                        mPickerListener.onCancel();
                    }
                }
            });

            //点击自身则隐藏对话框
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    if (mPickerListener != null) {
                        mPickerListener.onCancel();
                    }
                }
            });
            //点击确定按钮
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPickerListener != null) {
                        mPickerListener.onPick(mDialog, mTimePicker.getHourOfDay(), mTimePicker.getMinute());
                    } else {
                        mDialog.dismiss();
                    }
                }
            });

            return mDialog;
        }

        /**
         * 设置时间选择监听事件
         *
         * @param listener
         */
        public void setTimePickerListener(TimePickerListener listener) {
            this.mPickerListener = listener;
        }

        /**
         * 设置对话框的布局文件，如果不设置，则使用默认布局文件
         *
         * @param id
         */
        public void setLayoutId(int id) {
            this.mLayoutId = id;
        }

        /**
         * 设置滚轮单个条目高度
         *
         * @param heightDP
         */
        public void setItemHeight(int heightDP) {
            this.mItemHeight = heightDP;
        }

        /**
         * 设置滚轮阴影区域颜色
         *
         * @param shadowsColors
         */
        public void setShadowsColors(int[] shadowsColors) {
            this.mShadowsColors = shadowsColors;
        }

        /**
         * 滚轮文本颜色
         *
         * @param textColor
         */
        public void setTextColor(int textColor) {
            this.mItemTextColor = textColor;
        }

        /**
         * 滚轮文本字体大小
         *
         * @param sizeSP
         */
        public void setTextSize(int sizeSP) {
            this.mItemTextSize = sizeSP;
        }

        /**
         * 设置滚轮显示项的个数
         *
         * @param visibleItemCount
         */
        public void setVisibleItemCount(int visibleItemCount) {
            this.mVisibleItemCount = visibleItemCount;
        }

        /**
         * 确定按钮颜色
         *
         * @param confirmBtnColor
         */
        public void setConfirmBtnColor(int confirmBtnColor) {
            this.mConfirmBtnColor = confirmBtnColor;
        }

        /**
         * 设置时间格式，true为24小时制，默认true
         *
         * @param is24Hour
         */
        public void setIs24Hour(boolean is24Hour) {
            this.is24Hour = is24Hour;
        }

        /**
         * Returns null for null or empty text and, after printing the stack trace, for text that
         * does not match formatType; the formatter uses the default locale.
         */
        public static Date stringToDate(String strTime, String formatType) {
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
    }
}
