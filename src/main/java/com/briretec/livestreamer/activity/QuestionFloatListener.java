/*
 * Connects the floating question view to the streamer activity. A change of floating question
 * opens the question list at that question's id, or at "0" when there is none. Selecting a
 * question sends the answer request for it.
 */
package com.briretec.livestreamer.activity;

import androidx.annotation.Nullable;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.livebase.view.QuestionFloatView;

class QuestionFloatListener implements QuestionFloatView.FloatListener {

    final StreamerActivity activity;

    QuestionFloatListener(StreamerActivity subject) {
        this.activity = subject;
    }

    @Override
    public void onFloatQuestionChanged(@Nullable AHLiveDetailOutdata.Extensions.Question question) {
        String questionIdNow = "0";
        if (question != null) {
            questionIdNow = question.id;
        }
        this.activity.showQuestionList(questionIdNow);
    }

    @Override
    public void onFloatQuestionSelected(AHLiveDetailOutdata.Extensions.Question question) {
        this.activity.requestAnswerQuestion(question);
    }
}
