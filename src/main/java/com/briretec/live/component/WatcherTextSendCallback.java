/*
 * Handles the result of a text send from ChatInputComponent. A failure shows a fixed toast and
 * logs the error's reason under that component's tag; success and progress do nothing.
 */
package com.briretec.live.component;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.taobao.diandian.util.LogFacade;

class WatcherTextSendCallback extends UploadCallback {
    final ChatInputComponent owner;

    WatcherTextSendCallback(ChatInputComponent owner) {
        this.owner = owner;
    }

    @Override
    public void OnFailure(AHIMError error) {
        MessageUtils.showToast("发送失败");
        LogFacade.warn(ChatInputComponent.TAG, "send local message OnFailure :" + error.getReason());
    }

    @Override
    public void OnSuccess(AHIMMessage message) {
    }

    @Override
    public void OnProgress(double v) {
    }
}
