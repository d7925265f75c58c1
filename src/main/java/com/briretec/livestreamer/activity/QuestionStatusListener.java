package com.briretec.livestreamer.activity;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.livebase.business.out.QuestionStatus;
import com.briretec.livestreamer.questions.QuestionListAdapter;

class QuestionStatusListener implements QuestionListAdapter.OnQuestionActionListener {

    final StreamerActivity activity;

    QuestionStatusListener(StreamerActivity streamerActivity) {
        this.activity = streamerActivity;
    }

    /**
     * The status is changed on the question object in place. Both actions flag
     * questionStateChanged on the view model and close the list.
     */
    @Override
    public void onQuestionAnswered(AHLiveDetailOutdata.Extensions.Question question) {
        question.status = QuestionStatus.ANSWERED.getStatus();
        this.activity.questionPanel.clearAnsweringQuestion();
        this.activity.consultViewModel.questionStateChanged = true;
        this.activity.dismissQuestionList();
    }

    @Override
    public void onQuestionAnswering(AHLiveDetailOutdata.Extensions.Question question) {
        question.status = QuestionStatus.ANSWERING.getStatus();
        this.activity.questionPanel.showAnsweringQuestion(question);
        this.activity.consultViewModel.questionStateChanged = true;
        this.activity.dismissQuestionList();
    }
}
