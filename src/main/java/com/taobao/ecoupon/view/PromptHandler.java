/*
 * Handler bound to the given looper: message code 1 triggers animateExpand(false, true) on the
 * floating prompt, and other codes are ignored.
 */
package com.taobao.ecoupon.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PromptHandler extends Handler {
    final OrderPromptFloatingView view;

    PromptHandler(OrderPromptFloatingView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            view.animateExpand(false, true);
        }
    }
}
