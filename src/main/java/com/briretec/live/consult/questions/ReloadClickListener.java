/*
 * On tap, sends an ask-click tracking event through the fragment, then runs the same ask action as
 * the fragment's ask button.
 */
package com.briretec.live.consult.questions;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final WatcherQuestionListFragment fragment;

    ReloadClickListener(WatcherQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.trackAskClick();
        fragment.onAskButtonClick();
    }
}
