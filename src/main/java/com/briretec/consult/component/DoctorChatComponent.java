/*
 * Component for the doctor's chat screen whose content view is a DoctorChatActionBar, built lazily
 * with the chat view as its data source. Session updates push the conversation info and the
 * patient user id from the arguments into the bar. Typing signals are forwarded to the bar when it
 * exists.
 */
package com.briretec.consult.component;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.briretec.consult.view.DoctorChatActionBar;
import com.briretec.im.model.AHIMConvTypingCommand;
import com.briretec.im.model.AHIMConvTypingMessageContent;
import com.briretec.imuikit.chatpage.ChatView;
import com.briretec.imuikit.contract.TypingIndicatorView;

public class DoctorChatComponent extends BaseComponent implements TypingIndicatorView {

    private DoctorChatActionBar actionBar;
    private ChatView dataProvider;
    private String patientId;

    public DoctorChatComponent(ComponentHost host, Bundle arguments, ChatView dataProvider) {
        super(host, arguments);
        this.dataProvider = dataProvider;
    }

    @Override
    public void onSessionInfoUpdated() {
        // The patient id is read from the arguments only while the field is still empty.
        if (TextUtils.isEmpty(this.patientId)) {
            if (arguments != null) {
                patientId = arguments.getString("patientUserId");
            }
        }

        // Uses the field directly rather than getActionBar, so the bar must already exist, which
        // holds once getContentView has run.
        actionBar.setData(getConversationInfo(), arguments.getString("patientUserId"));
    }

    public DoctorChatActionBar getActionBar() {
        if (null == actionBar) {
            actionBar = new DoctorChatActionBar(getContext(), dataProvider);
        }

        return actionBar;
    }

    @Override
    public View getContentView() {
        return getActionBar();
    }

    @Override
    public void showTyping(AHIMConvTypingCommand typingCommand, AHIMConvTypingMessageContent content) {
        // Typing events that arrive before the bar is created are dropped.
        if(null != actionBar) {
            actionBar.onTypingChanged(typingCommand, content);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the bar's pending typing timeout so it does not fire after the component is
        // destroyed.
        if(null != actionBar) {
            actionBar.cancelTypingTimeout();
        }
    }
}
