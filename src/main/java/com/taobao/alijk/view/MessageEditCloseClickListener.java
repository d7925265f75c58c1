/*
 * Click handler for the close button of the message edit dialog; every click ends by dismissing
 * the builder's dialog, whether or not a deletion listener is set.
 */
package com.taobao.alijk.view;

import android.view.View;

class MessageEditCloseClickListener implements View.OnClickListener {

    final MessageEditDialog.MessageEditBuilder owner;

    MessageEditCloseClickListener(MessageEditDialog.MessageEditBuilder messageEditBuilder) {
        this.owner = messageEditBuilder;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            MessageEditDialog.MessageEditBuilder.OnMessageDeletedListener listener = owner.listener;
        }
        owner.dialog.dismiss();
    }
}
