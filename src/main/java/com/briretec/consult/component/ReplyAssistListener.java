/*
 * Passes the consultation-suggestion view's show, close and select callbacks to the component's
 * matching tracking and sending methods. The view's trigger text and option list are passed on
 * unchanged. It holds no state beyond the component reference.
 */
package com.briretec.consult.component;

import com.briretec.consult.view.ReplyAssistView;

import java.util.List;

class ReplyAssistListener implements ReplyAssistView.ReplyAssistClickListener {
    final ReplyAssistComponent component;

    ReplyAssistListener(ReplyAssistComponent replyAssistComponent) {
        this.component = replyAssistComponent;
    }

    @Override
    public void onShow(String lastInput, List<String> contents) {
        component.trackQuickReplyOptions(lastInput, contents);
    }

    @Override
    public void onClose(String lastInput) {
        component.trackQuickReplyCancel(lastInput);
    }

    @Override
    public void onOptionSelected(String lastInput, String selectedText, List<String> contents) {
        component.sendQuickReply(lastInput, selectedText, contents);
    }
}
