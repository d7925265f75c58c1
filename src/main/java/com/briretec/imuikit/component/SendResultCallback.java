/*
 * Reports the outcome of a send requested through SendMessageEvent back over EventBus as a
 * SendMessageResultEvent, logging each result under InputComponent's tag; progress is ignored.
 */
package com.briretec.imuikit.component;

import com.briretec.consult.event.SendMessageResultEvent;
import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;

import de.greenrobot.event.EventBus;

import com.taobao.diandian.util.LogFacade;

class SendResultCallback extends UploadCallback {
    final InputComponent owner;

    SendResultCallback(InputComponent inputComponent) {
        this.owner = inputComponent;
    }

    @Override
    public void OnProgress(double progress) {
    }

    @Override
    public void OnSuccess(AHIMMessage message) {
        LogFacade.info(InputComponent.TAG, "SendMessageEvent success");

        EventBus.getDefault().post(SendMessageResultEvent.success());
    }

    @Override
    public void OnFailure(AHIMError error) {
        LogFacade.info(InputComponent.TAG, "SendMessageEvent error:" + error.getReason());

        // The error text joins developerMessage and reason with a bar, so "x" and "y" give "x|y";
        // the log line above uses getReason() instead.
        EventBus.getDefault().post(SendMessageResultEvent.error(error.developerMessage + "|" + error.reason));
    }
}
