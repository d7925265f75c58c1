/*
 * Opens a new NoticeDialog in the info bar's context on each tap of the status notice icon.
 */
package com.briretec.consult.component;

import android.view.View;

import com.briretec.consult.dialog.NoticeDialog;

class InfoDialogClickListener implements View.OnClickListener {

    final ConversationInfoBar infoBar;

    InfoDialogClickListener(ConversationInfoBar infoBar) {
        this.infoBar = infoBar;
    }

    @Override
    public void onClick(View v) {
        //点击时弹窗展示提示信息
        NoticeDialog dialog = new NoticeDialog(infoBar.getContext(), true);
        dialog.show();
    }
}
