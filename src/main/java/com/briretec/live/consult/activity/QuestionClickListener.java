/*
 * Forwards a tap on the floating question view to the watcher activity's question list for its
 * live id. It passes the question id, or null when no question is given; dismissals do nothing.
 */
package com.briretec.live.consult.activity;

import androidx.annotation.Nullable;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.livebase.view.QuestionFloatView;

class QuestionClickListener implements QuestionFloatView.QuestionListener {
    final OnlineWatcherActivity activity;

    QuestionClickListener(OnlineWatcherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuestionClick(@Nullable AHLiveDetailOutdata.Extensions.Question question) {
        activity.showQuestionList(activity.liveId, question == null ? null : question.id);
    }

    @Override
    public void onQuestionDismissed(AHLiveDetailOutdata.Extensions.Question question) {

    }
}
