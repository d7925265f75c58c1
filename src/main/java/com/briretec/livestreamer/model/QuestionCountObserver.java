/*
 * Observes the question list and posts its size to questionCount, which QuestionChangeObserver
 * then compares with the list.
 */
package com.briretec.livestreamer.model;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata.Extensions.Question;

import java.util.List;

class QuestionCountObserver implements Observer {

    final LiveConsultViewModel viewModel;

    QuestionCountObserver(LiveConsultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        updateQuestionCount((List<Question>)o);
    }

    public void updateQuestionCount(@Nullable List<Question> questions) {
        if (questions != null) {
            // postValue delivers on a later main-thread pass, and several posts made before then
            // collapse into the last one.
            viewModel.questionCount.postValue(questions.size());
        } else {
            // A null list reports 0.
            viewModel.questionCount.postValue(0);
        }
    }

}
