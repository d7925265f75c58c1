/*
 * Completion for the recall request sent by MessageMenuHandler.recallMessage; it shows a success
 * toast or a failure toast.
 */
package com.briretec.lights.activity.longpress;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.im.callback.Completion;
import com.briretec.im.model.AHIMError;

class RecallResultListener implements Completion {
    final MessageMenuHandler handler;

    RecallResultListener(MessageMenuHandler controller) {
        this.handler = controller;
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
