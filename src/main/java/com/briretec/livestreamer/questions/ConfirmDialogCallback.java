/*
 * Receives the result of the end-question confirmation dialog. Confirming passes the captured
 * question to the adapter's action listener as a finish request; cancelling does nothing.
 */
package com.briretec.livestreamer.questions;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.livebase.dialog.DialogActionListener;

class ConfirmDialogCallback implements DialogActionListener {

    final QuestionListAdapter adapter;
    final AHLiveDetailOutdata.Extensions.Question question;

    ConfirmDialogCallback(QuestionListAdapter adapter, AHLiveDetailOutdata.Extensions.Question question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public void onConfirm() {
        // The listener is optional: if the adapter has none, confirming has no effect.
        if (adapter.actionListener != null) {
            adapter.actionListener.onFinishQuestion(question);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean isCancelable() {
        return false;
    }
}
