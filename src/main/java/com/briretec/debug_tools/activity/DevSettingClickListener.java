/*
 * Click handler that opens DevSimpleSettingActivity, using the given TestMainActivity as the
 * Intent context. The clicked view is ignored.
 */
package com.briretec.debug_tools.activity;

import android.content.Intent;
import android.view.View;

import com.briretec.debug_tools.kit.dev.DevSimpleSettingActivity;

class DevSettingClickListener implements View.OnClickListener {
    final TestMainActivity activity;

    DevSettingClickListener(TestMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, DevSimpleSettingActivity.class));
    }
}
