/*
 * Completion used when DebugEventHandler passes a message id to ackMessage. It only reports the
 * outcome, with one toast on completion and another on any error.
 */
package com.briretec.imuikit.utils.debug;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.im.callback.Completion;
import com.briretec.im.model.AHIMError;

class RecallCallback implements Completion {

    final DebugEventHandler handler;

    RecallCallback(DebugEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onComplete() {
        MessageUtils.showToast("撤回成功");
    }

    @Override
    public void onError(AHIMError error) {
        MessageUtils.showToast("撤回失败");
    }
}
