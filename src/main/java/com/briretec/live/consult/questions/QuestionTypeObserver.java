/*
 * Mirrors the view model's remind-sent flag on the question_type view inside the list's second
 * attached child, enabling it when true and disabling it when false; null is ignored.
 */
package com.briretec.live.consult.questions;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.live.res.R;

class QuestionTypeObserver implements Observer {

    final WatcherQuestionListFragment fragment;

    QuestionTypeObserver(WatcherQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object object) {
        updateQuestionTypeState((Boolean) object);
    }

    public void updateQuestionTypeState(@Nullable Boolean sent) {
        if (sent == null) {
            return;
        }

        // Index 1 is the second child currently attached to the list, which depends on what is
        // scrolled into view.
        View titleView = fragment.recyclerView.getChildAt(1);
        titleView.findViewById(R.id.question_type).setEnabled(sent);
    }
}
