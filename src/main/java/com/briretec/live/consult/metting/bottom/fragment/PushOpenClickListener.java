/*
 * On tap, first records a tracking event carrying the fragment's push parameters, then asks the
 * fragment to open notification settings.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import android.view.View;

import com.briretec.client.track.UserTrack;

class PushOpenClickListener implements View.OnClickListener {
    final LivePermissionDialogFragment fragment;

    PushOpenClickListener(LivePermissionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UserTrack.trackEvent("  alihospital_app.prenotice.push_acess.open",
                "live",
                fragment.getPushParams());
        fragment.openNotificationSettings();
    }
}
