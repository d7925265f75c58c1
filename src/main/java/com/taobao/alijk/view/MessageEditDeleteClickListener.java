/*
 * Delete-button handler: if the builder holds a message, it requests deletion of that template by
 * messageId, and the builder, registered as request listener, handles the reply.
 */
package com.taobao.alijk.view;

import android.view.View;

class MessageEditDeleteClickListener implements View.OnClickListener {

    final MessageEditDialog.MessageEditBuilder owner;

    MessageEditDeleteClickListener(MessageEditDialog.MessageEditBuilder messageEditBuilder) {
        this.owner = messageEditBuilder;
    }

    @Override
    public void onClick(View v) {
        if (owner.messageItem != null) {
            owner.business.deleteMessageTemplate(owner.messageItem.messageId);
        }
    }
}
