/*
 * Handles taps on the group tags. The trailing add tag opens a name-input dialog whose result goes
 * to GroupNameInputCallback. Any other tag flips its option's selected flag and refreshes the
 * adapter so the tag's style updates.
 */
package com.briretec.consult.activity;

import android.view.View;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.view.layout.taglayout.AHTagLayout;
import com.briretec.client.view.layout.taglayout.TagFlowLayout;

class GroupTagClickListener implements TagFlowLayout.OnTagClickListener {
    final AddQuickReplyActivity activity;

    GroupTagClickListener(AddQuickReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTagClick(View view, int i, AHTagLayout parent) {
        // An index equal to the option count is the extra slot that GroupTagAdapter appends.
        if(i == activity.groupOptions.size()) {
            MessageUtils.createDialogWithInput(activity, "新增分组", "填写分组名称",
                    10, new GroupNameInputCallback(this)).show();
            return true;
        }
        AddQuickReplyActivity.QuickReplyGroupOption option = (AddQuickReplyActivity.QuickReplyGroupOption) activity.tagAdapter.getItem(i);
        option.selected = !option.selected;
        activity.tagAdapter.notifyDataChanged();
        return true;
    }

}
