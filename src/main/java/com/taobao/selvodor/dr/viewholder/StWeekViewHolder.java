/*
 * Public holder pairing the weekday label with the label for the selected time.
 */
package com.taobao.selvodor.dr.viewholder;

import android.widget.TextView;

public class StWeekViewHolder {

    public TextView weekDayTextView;
    public TextView selectedTimeTextView;

    public StWeekViewHolder(TextView weekDay, TextView selectedTime) {
        this.weekDayTextView = weekDay;
        selectedTimeTextView = selectedTime;
    }
}
