/*
 * Copies the chosen spinner entry into the ScreenshotFeedback singleton as its commit title.
 */
package com.tmall.wireless.screenshotfeedback;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class CommitTitleSelectListener implements AdapterView.OnItemSelectedListener {
    final ScreenShotActivity activity;
    final ArrayList items;

    CommitTitleSelectListener(ScreenShotActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        String item = null;
        // A position past the end of the list leaves item null, so the stored title stays as it
        // was. An empty selection likewise changes nothing.
        if (items.size() > position) {
            item = (String) items.get(position);
        }
        if (item != null) {
            ScreenshotFeedback.getInstance().setCommitTitle(item);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
