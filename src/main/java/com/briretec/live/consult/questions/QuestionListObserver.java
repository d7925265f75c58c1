/*
 * Applies each published question list to the fragment's adapter. It replaces all items when the
 * view model is on page 1 and appends otherwise, then ends the list's load-more indicator.
 */
package com.briretec.live.consult.questions;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.livebase.viewmodel.CatchObservable;

import java.util.List;

class QuestionListObserver extends CatchObservable<List<AHLiveDetailOutdata.Extensions.Question>> {

    final WatcherQuestionListFragment fragment;

    QuestionListObserver(WatcherQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleValue(List<AHLiveDetailOutdata.Extensions.Question> questions) {
        // Only the replace path goes through buildQuestionItems, so the empty view is updated only
        // for page 1; appended pages never change it.
        if (fragment.viewModel.pageIndex == 1) {
            // set items
            fragment.getAdapter().setItems(fragment.buildQuestionItems(questions));
        } else {
            // add new page to tail
            fragment.getAdapter().appendItems(fragment.convertQuestions(questions));
        }
        // stop load more
        fragment.recyclerView.finishLoadMore();
    }
}
