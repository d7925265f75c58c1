/*
 * Applies the question list's start and finish actions. Starting marks the question as answering
 * and shows it on the question panel. Finishing marks it answered and dismisses the panel, the
 * same as AnswerQuestionCallback does after a successful request.
 */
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
     * questionsDirty on the view model and close the list.
     */
    @Override
    public void onFinishQuestion(AHLiveDetailOutdata.Extensions.Question question) {
        // Unlike requestAnswerQuestion, finishing here sends no request; only local state and
        // views change.
        question.status = QuestionStatus.ANSWERED.getStatus();
        this.activity.questionPanel.dismiss();
        this.activity.consultViewModel.questionsDirty = true;
        this.activity.dismissQuestionList();
    }

    @Override
    public void onStartQuestion(AHLiveDetailOutdata.Extensions.Question question) {
        // The panel is given the same question object whose status was just set, so it sees the
        // answering status.
        question.status = QuestionStatus.ANSWERING.getStatus();
        this.activity.questionPanel.showQuestion(question);
        this.activity.consultViewModel.questionsDirty = true;
        this.activity.dismissQuestionList();
    }
}
