/*
 * Writes a picked end time into the create screen's end-time field.
 */
package com.briretec.meeting.activity;

import com.briretec.meeting.dialog.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

class MeetingTimePickListener implements TimePickerDialog.OnPickListener {
    final AHMeetingCreateActivity activity;

    MeetingTimePickListener(AHMeetingCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPick(long time) {
        // Only a time strictly after the parsed start time is written, formatted as yyyy-MM-dd
        // HH:mm; an equal or earlier pick is ignored.
        if (time > activity.parseTime(activity.preStartTime.getText().toString())) {
            activity.preEndTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)));
        }
    }
}
