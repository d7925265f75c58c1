/*
 * Click handler that finishes the TestMainActivity it was given. TestMainActivity attaches it to
 * its back button.
 */
package com.briretec.debug_tools.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final TestMainActivity activity;

    FinishClickListener(TestMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
