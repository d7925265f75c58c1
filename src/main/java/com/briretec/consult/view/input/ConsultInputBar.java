package com.briretec.consult.view.input;

import android.view.View;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.view.DefaultInputBarView;
import com.briretec.imuikit.view.UIKitVoiceRecordingView;

/**
 * Input bar of the consult chat. Links go out as link messages only once the page has the
 * conversation's parameters (setParamsReady).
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
    public boolean isReady() {
        return paramsReady;
    }

    @Override
    public View getEditView() {
        return editText;
    }
}
