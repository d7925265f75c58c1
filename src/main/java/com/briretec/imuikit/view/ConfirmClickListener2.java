/*
 * Click handler that sends the input bar's current text, but only when the bar has both a message
 * sender and an edit text; otherwise the tap is ignored.
 */
package com.briretec.imuikit.view;

import android.view.View;

class ConfirmClickListener2 implements View.OnClickListener {
    final DefaultInputBarView inputBarView;

    ConfirmClickListener2(DefaultInputBarView inputBarView) {
        this.inputBarView = inputBarView;
    }

    @Override
    public void onClick(View view) {
        if (inputBarView.messageSender != null && inputBarView.editText != null) {
            inputBarView.sendInputText();
        }
    }
}
