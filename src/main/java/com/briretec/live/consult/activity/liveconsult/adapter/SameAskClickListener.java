/*
 * Handles taps on a question's same-ask icon by asking the listener to add the follow if the
 * question was not followed at bind time, or remove it if it was.
 */
package com.briretec.live.consult.activity.liveconsult.adapter;

import android.view.View;

import com.briretec.client.livebase.adapter.base.AHBaseHolder;
import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.track.UserTrack;

class SameAskClickListener implements View.OnClickListener {
    final LiveNoticeAdapter adapter;
    final boolean isFollowed;
    final AHLiveDetailOutdata.Extensions.Question question;
    final AHBaseHolder holder;

    SameAskClickListener(LiveNoticeAdapter liveNoticeAdapter, boolean isFollowed, AHLiveDetailOutdata.Extensions.Question question, AHBaseHolder ahBaseHolder) {
        adapter = liveNoticeAdapter;
        this.isFollowed = isFollowed;
        this.question = question;
        this.holder = ahBaseHolder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            // The event name depends on the adapter's living flag; without a listener nothing is
            // tracked or sent.
            UserTrack.trackEvent(adapter.living ? "alihospital_app.living.ask_info.sameask" : "alihospital_app.prenotice.live_info.sameask", "live", adapter.getParams());
            // getLayoutPosition is read at click time, so the position reflects where the holder
            // sits then, not where it was bound.
            adapter.listener.onSameAsk(!isFollowed, question.id, holder.getLayoutPosition());
        }
    }
}
