/*
 * Click handler that opens DeviceInfoActivity, using the given TestMainActivity as the Intent
 * context. The clicked view is ignored.
 */
package com.briretec.debug_tools.activity;

import android.content.Intent;
import android.view.View;

import com.briretec.debug_tools.kit.devinfo.DeviceInfoActivity;

class DeviceInfoClickListener implements View.OnClickListener {
    final TestMainActivity activity;

    DeviceInfoClickListener(TestMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, DeviceInfoActivity.class));
    }
}
