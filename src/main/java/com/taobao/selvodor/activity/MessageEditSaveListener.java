/*
 * Saves the edited phrase: a new one is added by its text, an existing one is edited through
 * messageItem, and empty text only shows a toast.
 */
package com.taobao.selvodor.activity;

import android.text.TextUtils;
import android.view.View;

import com.taobao.selvodor.utils.DialogHelper;

class MessageEditSaveListener implements View.OnClickListener {
    final MessageEditActivity activity;

    MessageEditSaveListener(MessageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String text = activity.inputEditText.getText().toString();
        // The text is stored on messageItem before the emptiness check, so even an empty entry
        // overwrites the item's message.
        activity.messageItem.message = text;
        if (activity.isNewMessage) {
            if (!TextUtils.isEmpty(text)) {
                activity.consultBusiness.addMessageTemplate(text);
            } else {
                DialogHelper.showToastOrNetworkError("常用语不能为空！");
            }
        } else {
            if (!TextUtils.isEmpty(text)) {
                activity.consultBusiness.editMessageTemplate(activity.messageItem);
            } else {
                DialogHelper.showToastOrNetworkError("常用语不能为空！");
            }
        }
    }
}
