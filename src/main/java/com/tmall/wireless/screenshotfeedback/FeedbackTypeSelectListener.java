/*
 * Turns the chosen feedback-type entry into the persisted professional flag on the
 * ScreenshotFeedback singleton and records a click event.
 */
package com.tmall.wireless.screenshotfeedback;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class FeedbackTypeSelectListener implements AdapterView.OnItemSelectedListener {
    final ScreenShotActivity activity;
    final ArrayList items;

    FeedbackTypeSelectListener(ScreenShotActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        String item = null;
        if (items.size() > position) {
            item = (String) items.get(position);
        }
        // Only the two exact literal labels change the flag: the first stores false and the second
        // stores true. Any other label, or an out-of-range position, keeps the previous value.
        if (item != null && item.equals("简单反馈")) {
            ScreenshotFeedback.getInstance().setProfessional(false);
        } else if (item != null && item.equals("专业反馈")) {
            ScreenshotFeedback.getInstance().setProfessional(true);
        }
        // Tracked on every selection, even when the flag did not change.
        ScreenshotFeedback.trackClick("titleSpinner");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
