/*
 * Empty click handler set on the whole input bar, so a tap on its background is consumed instead
 * of reaching the views behind it.
 */
package com.briretec.live.consult.view;

import android.view.View;

class QuestionInputClickListener implements View.OnClickListener {
    final AHChatQuestionInputView view;

    QuestionInputClickListener(AHChatQuestionInputView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // 处理点击事件，避免在Input处点击穿透行为
    }
}
