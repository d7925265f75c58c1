/*
 * Close-button handler for the template list dialog; every click ends by dismissing the builder's
 * dialog, which createView must already have made.
 */
package com.taobao.alijk.view;

import android.view.View;

class MessageTemplateCloseClickListener implements View.OnClickListener {

    final MessageTemplateDialog.MessageTemplateBuilder owner;

    MessageTemplateCloseClickListener(MessageTemplateDialog.MessageTemplateBuilder messageTemplateBuilder) {
        this.owner = messageTemplateBuilder;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            MessageTemplateDialog.MessageTemplateBuilder.OnTemplateChangedListener listener = owner.listener;
        }
        owner.dialog.dismiss();
    }
}
