/*
 * Connects the delete-confirmation dialog to the view model. Confirming deletes the chosen
 * question in the fragment's live room, cancelling does nothing, and the dialog is marked not
 * cancelable.
 */
package com.briretec.live.consult.questions;

import com.briretec.client.livebase.dialog.DialogActionListener;
import com.briretec.live.consult.activity.liveconsult.adapter.QuestionItem;

class DeleteQuestionDialogListener implements DialogActionListener {

    final WatcherQuestionListFragment fragment;
    final QuestionItem item;

    DeleteQuestionDialogListener(WatcherQuestionListFragment fragment, QuestionItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        // The fragment's viewModel and liveId are read when the user confirms, not when the dialog
        // is built.
        fragment.viewModel.deleteQuestion(fragment.liveId, item.question.id);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean isCancelable() {
        return false;
    }
}
