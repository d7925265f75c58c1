/*
 * Handles taps on the live info's remind view. It tracks every tap, but asks the listener to
 * change the reminder only when a status provider reports live and a listener is set.
 */
package com.briretec.live.consult.activity.liveconsult.adapter;

import android.view.View;

import com.briretec.client.track.UserTrack;

class RemindClickListener implements View.OnClickListener {
    final LiveNoticeAdapter adapter;
    final QuestionItem.LiveInfo item;

    RemindClickListener(LiveNoticeAdapter liveNoticeAdapter, QuestionItem.LiveInfo liveInfo) {
        adapter = liveNoticeAdapter;
        item = liveInfo;
    }

    @Override
    public void onClick(View view) {
        UserTrack.trackEvent("alihospital_app.prenotice.live_info.remind", "live", adapter.getParams());
        if (adapter.statusProvider != null && adapter.statusProvider.isLive() && adapter.listener != null) {
            String s;
            // The operation string depends on the current reminded flag; this class never changes
            // the flag, and QuestionTypeToggleObserver flips it.
            if (!item.reminded.booleanValue()) {
                s = "";
            } else {
                s = "";
            }
            adapter.listener.onRemind(s);
        }
    }
}
