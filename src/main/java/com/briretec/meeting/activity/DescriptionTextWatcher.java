/*
 * Text watcher that, after each edit, writes the current length of the description text into the
 * activity's limit label.
 */
package com.briretec.meeting.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the description's length label in step with what has been typed.
 */
class DescriptionTextWatcher implements TextWatcher {
    final AHMeetingCreateActivity activity;

    DescriptionTextWatcher(AHMeetingCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // length() counts UTF-16 chars, so a character outside the basic plane, such as many
        // emoji, counts as two.
        activity.descriptionLimit.setText(String.valueOf(s.length()));
    }
}
