/*
 * Observes the question list only until real data arrives. On the first non-empty list, it shows
 * the float view for the head question if that question's status matches ANSWERING. It then
 * unregisters itself, so later list updates never reopen the float.
 */
package com.briretec.live.consult.questions;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.livebase.business.out.QuestionStatus;
import com.briretec.live.consult.model.LiveConsultViewModel;

import java.util.List;

class AnsweringQuestionObserver implements Observer {

    final QuestionFloatController floatController;
    final LiveConsultViewModel viewModel;

    AnsweringQuestionObserver(QuestionFloatController floatController, LiveConsultViewModel viewModel) {
        this.floatController = floatController;
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(@Nullable Object object) {
        // A value that is not a List throws ClassCastException here.
        onQuestionsChanged((List<AHLiveDetailOutdata.Extensions.Question>) object);
    }

    public void onQuestionsChanged(@Nullable List<AHLiveDetailOutdata.Extensions.Question> questions) {
        // Null or empty lists return before removeObserver, so the observer keeps waiting for the
        // first non-empty list.
        if (questions == null || questions.size() == 0) {
            return;
        }

        AHLiveDetailOutdata.Extensions.Question first = questions.get(0);
        // Only index 0 is checked; an answering question further down the list is not shown.
        if (first != null && first.status.equals(QuestionStatus.ANSWERING.getStatus())) {
            floatController.showQuestion(first);
        }

        // 仅在第一次收到数据时显示提问悬浮窗
        viewModel.getQuestions().removeObserver(this);
    }
}
