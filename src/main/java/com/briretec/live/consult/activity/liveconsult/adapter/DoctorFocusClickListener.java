/*
 * Handles taps on the doctor follow button by recording a tracking event with the adapter's
 * params, then forwarding to the adapter's NoticeActionListener if one is set.
 */
package com.briretec.live.consult.activity.liveconsult.adapter;

import android.view.View;

import com.briretec.client.track.UserTrack;

class DoctorFocusClickListener implements View.OnClickListener {
    final LiveNoticeAdapter adapter;

    DoctorFocusClickListener(LiveNoticeAdapter liveNoticeAdapter) {
        adapter = liveNoticeAdapter;
    }

    @Override
    public void onClick(View view) {
        // Tracking runs even when no listener is set.
        UserTrack.trackEvent("alihospital_app.prenotice.doctor_info.doctor_focus", "live", adapter.getParams());
        if (adapter.listener != null) {
            adapter.listener.onDoctorFocus();
        }
    }
}
