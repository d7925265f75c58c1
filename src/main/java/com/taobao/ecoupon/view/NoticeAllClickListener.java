/*
 * Handles the click on the "all notices" entry of the home header. It logs a tracking event
 * carrying the doctor id, then opens the notice list page unless an authentication page has to be
 * shown first.
 */
package com.taobao.ecoupon.view;

import android.view.View;

import com.briretec.client.track.UserTrack;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.util.AuthenticationUtil;
import com.taobao.ecoupon.activity.NoticeListActivity;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.HashMap;

class NoticeAllClickListener implements View.OnClickListener {
    final HomeHeaderView view;

    NoticeAllClickListener(HomeHeaderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("doctor_id", DoctorPrefs.getInstance().getDoctorId());
        UserTrack.trackEvent("a2ox2.homepage.impotentnotification.allclk", "alhdoctor_app", args);
        // A true result means authentication was opened instead, so the list page is skipped.
        if (!AuthenticationUtil.openAuthenticationIfNeeded(view.getContext())) {
            ActivityJumpUtil.getInstance().openActivityWithBundle(view.getContext(), NoticeListActivity.class, null);
        }
    }
}
