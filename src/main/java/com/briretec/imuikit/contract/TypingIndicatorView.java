/*
 * Contract for a view that shows typing state from a typing command and its content, released
 * through onDestroy.
 */
package com.briretec.imuikit.contract;

import com.briretec.im.model.AHIMConvTypingCommand;
import com.briretec.im.model.AHIMConvTypingMessageContent;

public interface TypingIndicatorView extends ConversationView {

    void showTyping(AHIMConvTypingCommand command, AHIMConvTypingMessageContent ahimConvTypingMessageContent);

    void onDestroy();
}
