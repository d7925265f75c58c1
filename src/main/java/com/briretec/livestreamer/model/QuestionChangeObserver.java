/*
 * Observes questionCount and sets questionsDirty when the reported count differs from the size of
 * the question list the view model holds now. refreshQuestionsIfChanged reads that flag to decide
 * whether to fetch again.
 */
package com.briretec.livestreamer.model;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata.Extensions.Question;

import java.util.List;

class QuestionChangeObserver implements Observer {

    final LiveConsultViewModel viewModel;

    QuestionChangeObserver(LiveConsultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        updateQuestionsDirty((Integer) o);
    }

    public void updateQuestionsDirty(@Nullable Integer count) {
        // A null count is treated as 0, and a null list also counts as 0.
        int intCount = 0;
        if (count != null) {
            intCount = count;
        }
        List<Question> questions = this.viewModel.questions.getValue();
        int newCount = questions == null ? 0 : questions.size();
        // For example, count 3 with a list of 3 clears the flag, and count 3 with a list of 5 sets
        // it.
        this.viewModel.questionsDirty = newCount != intCount;
    }

}
