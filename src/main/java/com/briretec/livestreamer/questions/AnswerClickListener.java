/*
 * Click handler for the button on the question being answered. Tapping it asks the adapter to show
 * the end-question confirmation dialog for the question captured when the row was bound.
 */
package com.briretec.livestreamer.questions;

import android.view.View;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;

class AnswerClickListener implements View.OnClickListener {

    final QuestionListAdapter adapter;
    final AHLiveDetailOutdata.Extensions.Question question;

    AnswerClickListener(QuestionListAdapter adapter, AHLiveDetailOutdata.Extensions.Question question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public void onClick(View view) {
        adapter.showConfirmDialog(question);
    }
}
