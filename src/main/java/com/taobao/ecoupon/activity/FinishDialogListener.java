/*
 * Dialog click listener that finishes PhoneCallPreActivity whichever button was pressed, since
 * which is never checked.
 */
package com.taobao.ecoupon.activity;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final PhoneCallPreActivity activity;

    FinishDialogListener(PhoneCallPreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        activity.finish();
    }
}
