/*
 * Sends the delete request once the user confirms the dialog opened by DeleteQuestionHandler,
 * reusing that handler's event arguments.
 */
package com.briretec.lights.cardevent;

import com.briretec.lights.business.in.RequestDeleteQuestionBody;
import com.briretec.lights.dialog.CommonBottomConfirmDialog;

class DeleteConfirmCallback extends CommonBottomConfirmDialog.ConfirmListenerAdapter {
    final DeleteQuestionHandler parent;
    final Object[] objects;

    DeleteConfirmCallback(DeleteQuestionHandler parent, Object[] objects) {
        this.parent = parent;
        this.objects = objects;
    }

    @Override
    public void onConfirm() {
        // The handler has already checked that objects[0] is a String, so this cast holds. The
        // body carries the message id, the conversation type and id, and a notice text containing
        // $s, and it goes to the business layer's deleteQuestion.
        final String messageId = (String) objects[0];
        RequestDeleteQuestionBody body =
                new RequestDeleteQuestionBody(messageId, parent.adapter.imContext.getConversationInfo().conversationType,
                        parent.adapter.imContext.getConversationInfo().conversationId.cid,
                        "$s撤回了一条消息");
        parent.adapter.getBusiness().deleteQuestion(body);
    }
}
