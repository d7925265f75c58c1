/*
 * Takes the name typed in the new-group dialog, stores it on the quick-reply activity, asks the
 * activity's business object to create the group for the current user, and shows loading before it
 * closes the dialog.
 */
package com.briretec.consult.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.briretec.client.uitils.MessageUtils;

class GroupNameInputCallback implements MessageUtils.OnInputConfirmListener {
    final GroupTagClickListener parentListener;

    GroupNameInputCallback(GroupTagClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onInput(DialogInterface dialog, int which, String result) {
        // Null or empty input shows a toast and returns early, so the dialog stays open.
        if(TextUtils.isEmpty(result)) {
            MessageUtils.showToast("分组名称不能为空");
            return;
        }
        parentListener.activity.groupName = result;

        parentListener.activity.business.addQuickReplyGroup(parentListener.activity.currentUserId, result);
        parentListener.activity.showLoading();
        dialog.dismiss();
    }

}
