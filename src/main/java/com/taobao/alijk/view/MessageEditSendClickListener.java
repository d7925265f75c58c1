/*
 * Edit-button handler that opens the message edit activity with the current message as a
 * parcelable extra under message_info_extra, then dismisses the builder's dialog.
 */
package com.taobao.alijk.view;

import android.os.Bundle;
import android.view.View;

import com.taobao.mobile.dipei.util.ActivityJumpUtil;

class MessageEditSendClickListener implements View.OnClickListener {

    final MessageEditDialog.MessageEditBuilder owner;

    MessageEditSendClickListener(MessageEditDialog.MessageEditBuilder messageEditBuilder) {
        this.owner = messageEditBuilder;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens unless a deletion listener is set, so a builder without one leaves the
        // edit button inert.
        if (owner.listener != null) {

            Bundle bundle = new Bundle();
            bundle.putParcelable("message_info_extra", owner.messageItem);
            ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(owner.context, "com.briretec.manager",
                    "com.taobao.selvodor.activity.MessageEditActivity", bundle);
            MessageEditDialog.MessageEditBuilder.OnMessageDeletedListener listener = owner.listener;
            owner.dialog.dismiss();
        }
    }

}
