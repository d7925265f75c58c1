/*
 * Forwards a tap to the pool activity's refresh handler with a null view, as the launch runnable
 * does, so both paths share the same refresh logic.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.VolunteerConsultPoolActivity;
import android.view.View;

public class VolunteerRefreshListener implements View.OnClickListener {
    final VolunteerConsultPoolActivity activity;

    public VolunteerRefreshListener(VolunteerConsultPoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onRefreshBtnClicked((View) null);
    }
}
