/*
 * Saves a quick-reply phrase from the editor. It adds a new template or edits the existing one,
 * depending on the activity's mode, and shows a toast instead when the text is empty.
 */
package com.briretec.consult.activity;

import android.text.TextUtils;
import android.view.View;

import com.briretec.client.uitils.MessageUtils;

class QuickReplySaveListener implements View.OnClickListener {
    final QuickReplyEditActivity activity;

    QuickReplySaveListener(QuickReplyEditActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View v) {
        String text = activity.inputEditText.getText().toString();
        // The item's message is overwritten before the empty check, so even rejected empty text
        // stays on the in-memory item.
        activity.messageItem.message = text;
        if (activity.isAdding) {
            if (!TextUtils.isEmpty(text)) {
                // Adding sends only the text, while editing sends the whole message item.
                activity.business.addMessageTemplate(activity.doctorId, text);
            } else {
                MessageUtils.showToast("常用语不能为空！");
            }
        } else {
            if (!TextUtils.isEmpty(text)) {
                activity.business.editMessageTemplate(activity.doctorId, activity.messageItem);
            } else {
                MessageUtils.showToast("常用语不能为空！");
            }
        }
    }
}
