/*
 * Click handler for an unanswered question's answer button. It passes the captured question
 * straight to the adapter's action listener as a start request, with no confirmation step. It does
 * nothing when no listener is set.
 */
package com.briretec.livestreamer.questions;

import android.view.View;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;

class StartAnswerClickListener implements View.OnClickListener {

    final QuestionListAdapter adapter;
    final AHLiveDetailOutdata.Extensions.Question question;

    StartAnswerClickListener(QuestionListAdapter adapter, AHLiveDetailOutdata.Extensions.Question question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public void onClick(View view) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onStartQuestion(question);
        }
    }
}
