/*
 * Click listener that closes the recorders activity by calling finish on it.
 */
package com.briretec.livestreamer.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final LiveLinkMicRecordersActivity activity;

    FinishClickListener(LiveLinkMicRecordersActivity subject) {
        this.activity = subject;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
