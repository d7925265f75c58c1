/*
 * Reloads the first page of questions whenever the question-deleted live data delivers a value.
 * True and false both trigger the reload, and only null is skipped.
 */
package com.briretec.live.consult.questions;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class ReloadObserver implements Observer {

    final WatcherQuestionListFragment fragment;

    ReloadObserver(WatcherQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object object) {
        refreshQuestions((Boolean) object);
    }

    public void refreshQuestions(@Nullable Boolean deleted) {
        if (deleted == null) {
            return;
        }

        // load first page of questions
        fragment.viewModel.loadQuestionPage(fragment.liveId, 1);
    }
}
