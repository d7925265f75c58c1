/*
 * Closes the device-information screen when the back view is clicked.
 */
package com.briretec.debug_tools.kit.devinfo;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final DeviceInfoActivity activity;

    FinishClickListener(DeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
