/*
 * Dialog click handler that finishes the scan activity for any button it is attached to, because
 * the which argument is ignored.
 */
package com.briretec.scan;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final BaseScanActivity activity;

    FinishClickListener(BaseScanActivity baseScanActivity) {
        this.activity = baseScanActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
