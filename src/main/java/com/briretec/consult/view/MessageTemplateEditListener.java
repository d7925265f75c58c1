/*
 * Connects MessageEditDialog actions to a MessageTemplateDialog. Edit opens the template editor.
 * Delete sends a delete request for the item's id and removes the row straight away, without
 * waiting for the reply.
 */
package com.briretec.consult.view;

import com.briretec.consult.business.out.MessageItem;

class MessageTemplateEditListener implements MessageEditDialog.EditActionListener {
    final MessageTemplateDialog dialog;

    MessageTemplateEditListener(MessageTemplateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onEditTemplate(MessageItem messageItem, int i) {
        dialog.openTemplateEditor(messageItem);
    }

    @Override
    public void onDeleteTemplate(MessageItem messageItem, int i) {
        dialog.quickReplyBusiness.deleteMessageTemplate(dialog.doctorId, messageItem.messageId);
        dialog.removeTemplate(i);
    }
}
