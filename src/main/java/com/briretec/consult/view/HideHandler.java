/*
 * Handler that changes the held prompt view's visibility when it receives a message whose what is
 * 1. All other messages are ignored.
 */
package com.briretec.consult.view;

import android.os.Handler;
import android.os.Message;

class HideHandler extends Handler {
    final RecDrugPromptView promptView;

    HideHandler(RecDrugPromptView promptView) {
        this.promptView = promptView;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            try {
                promptView.setVisibility(8);
            } catch (Exception exception) {
                // Any exception from the visibility change is printed and swallowed, so message
                // handling continues.
                exception.printStackTrace();
            }
        }
    }
}
