/*
 * When a view gains focus, posts a message with what 2 and the focused view to the input view's
 * handler; losing focus sends nothing.
 */
package com.taobao.alijk.view.message;


import com.taobao.selvodor.view.message.ConsultMessageWorkTopInputView;
import android.os.Message;
import android.view.View;

public class WorkTopFocusListener implements View.OnFocusChangeListener {
    final ConsultMessageWorkTopInputView inputView;

    public WorkTopFocusListener(ConsultMessageWorkTopInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Message.obtain takes a message from the shared pool, and sendMessage queues it, so
            // the handler processes it later on its own thread.
            Message msg = Message.obtain();
            msg.obj = v;
            msg.what = 2;
            this.inputView.handler.sendMessage(msg);
        }
    }
}
