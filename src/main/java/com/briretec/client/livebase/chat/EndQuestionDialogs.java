/*
 * Builds the confirmation dialog for ending the answer to a question, with cancel and confirm
 * buttons, a title and the caller's listener, and returns it.
 */
package com.briretec.client.livebase.chat;

import android.content.Context;

import com.briretec.client.livebase.dialog.DialogActionListener;
import com.briretec.client.livebase.dialog.TwoButtonDialog;

public class EndQuestionDialogs {

    public static TwoButtonDialog showEndQuestionDialog(Context context, DialogActionListener listener) {
       return new TwoButtonDialog(context)
                .setButtonTexts("取消", "确定")
                .setTitle("确定要结束该问题的回答吗？")
                .setListener(listener);
    }
}
