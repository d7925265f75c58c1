/*
 * Handler that hides the reply assist view when it receives a message whose what is 1; all other
 * codes are ignored.
 */
package com.briretec.consult.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ReplyAssistHandler extends Handler {

    ReplyAssistHandler(ReplyAssistView view) {
        this.replyAssistView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Any exception from hiding is printed instead of being thrown out of
                // handleMessage.
                try {
                    replyAssistView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    final ReplyAssistView replyAssistView;
}
