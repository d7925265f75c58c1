/*
 * After the anonymous question dialog reports a submitted question, asks the view model for page 1
 * of this room's questions.
 */
package com.briretec.live.consult.questions;

import com.briretec.live.consult.dialog.PublishQuestionDialog;

class RefreshDialogListener implements PublishQuestionDialog.SubmitListener {

    final WatcherQuestionListFragment fragment;

    RefreshDialogListener(WatcherQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmitted() {
        // 重新刷新问题列表
        fragment.viewModel.loadQuestionPage(fragment.liveId, 1);
    }
}
