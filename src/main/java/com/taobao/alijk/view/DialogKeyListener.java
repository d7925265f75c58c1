package com.taobao.alijk.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 弹窗的按键监听
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {
    final MessageTemplateDialog.MessageTemplateBuilder owner;

    DialogKeyListener(MessageTemplateDialog.MessageTemplateBuilder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (owner.listener != null) {
                // 返回键只读取监听，不做处理
                MessageTemplateDialog.MessageTemplateBuilder.OnTemplateChangedListener listener = owner.listener;
            }
        }
        return false;
    }
}
