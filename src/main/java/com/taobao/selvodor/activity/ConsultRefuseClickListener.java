/*
 * Opens the refuse page for the current consult by its class name, for a result, passing the
 * patient and session ids taken from the detail activity.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.ConsultDetailActivity;
import android.os.Bundle;
import android.view.View;

import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class ConsultRefuseClickListener implements View.OnClickListener{
    final ConsultDetailActivity activity;

    public ConsultRefuseClickListener(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The bundle keys differ from the activity fields: userId travels as patientUserId and
        // consultId as sessionId, and these are the names the opened page receives.
        bundle.putString("patientUserId", activity.userId);
        bundle.putString("sessionId", activity.consultId);
        ActivityJumpUtil.getInstance().openActivityByNameForResult
                (activity, "com.taobao.selvodor.activity.ConsultRefuseActivity", bundle, 10);
    }
}
