/*
 * Handles a click on a topic's start control: reports the topic action through the shared view
 * model, advances statuses in the fragment's list, then logs a click.
 */
package com.briretec.live.consult.metting;

import android.view.View;

import com.briretec.client.livebase.bean.Syllabus;
import com.briretec.client.livebase.util.LiveTracker;
import com.taobao.selvodor.base.BaseActivity;

class TopicClickListener implements View.OnClickListener {
    final SyllabusBinder binder;
    final Syllabus syllabus;

    TopicClickListener(SyllabusBinder syllabusBinder, Syllabus syllabus) {
        this.binder = syllabusBinder;
        this.syllabus = syllabus;
    }

    @Override
    public void onClick(View v) {
        // Status 1 sends action "1"; every other status sends "2". The index comes from indexOf,
        // so it is -1 if the item is no longer in the list.
        String action = syllabus.status == 1 ? "1" : "2";
        if (binder.fragment.liveViewModel != null) {
            binder.fragment.liveViewModel.sendLiveTopicAction("advisory_live", binder.fragment.roomId, syllabus.knowledgeId, action, binder.fragment.topics.indexOf(syllabus));
        }
        binder.fragment.advanceStatus(syllabus);
        LiveTracker.getInstance().trackClick((BaseActivity) binder.fragment.hostActivity, "living", "explain", null);
    }
}
