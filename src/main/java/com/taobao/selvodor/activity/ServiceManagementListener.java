/*
 * Opens the service management screen by class name with no extras, then finishes the pool
 * activity so that back does not return to it.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.VolunteerConsultPoolActivity;
import android.os.Bundle;
import android.view.View;

import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class ServiceManagementListener implements View.OnClickListener {
    final VolunteerConsultPoolActivity activity;

    public ServiceManagementListener(VolunteerConsultPoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Launching by name means a renamed target class fails only at run time.
        ActivityJumpUtil.getInstance().openActivityByNameWithBundle(this.activity, "com.taobao.alijk.dr.activity.ServiceManagementActivity", (Bundle) null);
        this.activity.finish();
    }
}
