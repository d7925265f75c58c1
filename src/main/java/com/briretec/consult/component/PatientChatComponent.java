/*
 * Chat component whose content view is a PatientChatActionBar, created lazily with the
 * conversation title from the arguments. Session updates pass the conversation's origin data to
 * the bar when patient info is present, typing commands are forwarded to it, and destroy clears
 * its pending typing callbacks after the base teardown.
 */
package com.briretec.consult.component;

import android.os.Bundle;
import android.view.View;

import com.briretec.consult.view.PatientChatActionBar;
import com.briretec.im.model.AHIMConvTypingCommand;
import com.briretec.im.model.AHIMConvTypingMessageContent;
import com.briretec.imuikit.contract.TypingIndicatorView;

public class PatientChatComponent extends BaseComponent implements TypingIndicatorView {

    private String conversationTitle;
    private PatientChatActionBar actionBar;

    @Override
    public View getContentView() {
        return getActionBar();
    }


    public PatientChatComponent(ComponentHost host, Bundle args) {
        super(host, args);

        // args must not be null here, since it is read directly rather than through the base
        // class's null-safe arguments; a missing title becomes an empty string.
        this.conversationTitle = args.getString("conversationTitle", "");

    }

    @Override
    public void onSessionInfoUpdated() {
        // Relies on getActionBar having already run, because actionBar is not created in this
        // method.
        if (getConversationInfo() != null && getConversationInfo().getPatientInfo() != null) {
            actionBar.setData(getConversationInfo().originData);
        }
    }


    public PatientChatActionBar getActionBar() {
        if (actionBar == null) {
            actionBar = new PatientChatActionBar(getContext(), conversationTitle);
        }

        return actionBar;
    }




    @Override
    public void showTyping(AHIMConvTypingCommand typingCommand, AHIMConvTypingMessageContent content) {
        // Typing commands that arrive before the bar exists are dropped rather than creating it.
        if (actionBar != null) {
            actionBar.onTypingCommand(typingCommand, content);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actionBar != null) {
            actionBar.clearTypingCallbacks();
        }

    }
}
