/*
 * Turns the view model's joinEnabled flag into the list's load-more switch; a null value leaves
 * the switch as it is.
 */
package com.briretec.live.consult.questions;

import com.briretec.client.livebase.viewmodel.CatchObservable;

class LoadMoreObserver extends CatchObservable<Boolean> {

    final WatcherQuestionListFragment fragment;

    LoadMoreObserver(WatcherQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleValue(Boolean enabled) {
        if (enabled != null) {
            fragment.recyclerView.setLoadMoreEnabled(enabled);
        }
    }
}
