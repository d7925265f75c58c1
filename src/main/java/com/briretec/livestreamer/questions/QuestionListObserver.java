/*
 * Forwards question LiveData updates to the fragment. A null value is dropped, so the previous
 * list stays on screen. An empty list still reaches showQuestions and shows the empty state.
 */
package com.briretec.livestreamer.questions;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;

import java.util.List;

class QuestionListObserver implements Observer {

    final QuestionListFragment fragment;

    QuestionListObserver(QuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        dispatchQuestions((List<AHLiveDetailOutdata.Extensions.Question>) o);
    }

    public void dispatchQuestions(@Nullable List<AHLiveDetailOutdata.Extensions.Question> questions) {
        if (questions == null) {
            return;
        }

        fragment.showQuestions(questions);
    }
}
