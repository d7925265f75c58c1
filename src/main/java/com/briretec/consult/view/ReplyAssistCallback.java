/*
 * Receives a reply chosen in the adapter and passes it to the view's listener, together with the
 * view's current text and the reply list, then hides the view.
 */
package com.briretec.consult.view;

import android.view.View;

import java.util.List;

class ReplyAssistCallback implements AssistReplyAdapter.ReplySelectedListener {

    ReplyAssistCallback(ReplyAssistView view) {
        this.replyAssistView = view;
    }

    @Override
    public void onReplySelected(String message, List<String> replyList) {
        // With no listener set, the selection is dropped and the view stays visible.
        if (replyAssistView.listener != null) {
            replyAssistView.listener.onOptionSelected(replyAssistView.currentText, message, replyList);

            replyAssistView.setVisibility(View.GONE);
        }
    }

    final ReplyAssistView replyAssistView;
}
