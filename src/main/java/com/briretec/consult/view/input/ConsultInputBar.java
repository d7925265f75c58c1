package com.briretec.consult.view.input;

import android.view.View;

import com.briretec.consult.event.OnSendBtnClickEvent;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.view.DefaultInputBarView;
import com.briretec.imuikit.view.UIKitVoiceRecordingView;

import de.greenrobot.event.EventBus;

/**
 * Input bar of the consult chat. Links go out as link messages only once the page has the
 * conversation's parameters (setParamsReady).
 * Sending posts the text as an OnSendBtnClickEvent first (the reply assistant's drug prompt).
 */
public class ConsultInputBar extends DefaultInputBarView implements InputView {
    private boolean paramsReady;

    public ConsultInputBar(ChatContext context, UIKitVoiceRecordingView recordingView) {
        super(context, recordingView);
    }

    public void setParamsReady(boolean paramsReady) {
        this.paramsReady = paramsReady;
    }

    @Override
    public void sendInputText() {
        EventBus.getDefault().post(new OnSendBtnClickEvent(getInputText()));
        super.sendInputText();
    }

    @Override
    public boolean isReady() {
        return paramsReady;
    }

    @Override
    public View getEditView() {
        return editText;
    }
}
