/*
 * Add-button handler for the template list dialog: it opens the message edit activity for a new
 * template unless the list is already full.
 */
package com.taobao.alijk.view;

import android.view.View;

import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

class MessageTemplateAddClickListener implements View.OnClickListener {

    final MessageTemplateDialog.MessageTemplateBuilder owner;

    MessageTemplateAddClickListener(MessageTemplateDialog.MessageTemplateBuilder messageTemplateBuilder) {
        this.owner = messageTemplateBuilder;
    }

    @Override
    public void onClick(View v) {
        // The limit applies only when both data and list exist. For example, with limitSize 10 and
        // 10 items a toast names the limit and nothing opens, while 9 items opens the editor.
        if (owner.messageData != null && owner.messageData.messageList != null
                && owner.messageData.messageList.size() >= owner.messageData.limitSize) {
            DialogHelper.showToastOrNetworkError("最多创建 " + owner.messageData.limitSize + " 条常用语！");
            return;
        }
        ActivityJumpUtil.getInstance().openActivityInPackage(owner.context, "com.briretec.manager",
                "com.taobao.selvodor.activity.MessageEditActivity");
    }
}
