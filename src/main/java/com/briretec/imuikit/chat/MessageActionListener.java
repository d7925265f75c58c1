/*
 * Receives the message view object when a message is selected or long-pressed.
 */
package com.briretec.imuikit.chat;

import com.briretec.imuikit.message.vo.MessageVO;

public interface MessageActionListener {
    void onMessageSelected(MessageVO messageVO);
    void onMessageLongPressed(MessageVO messageVO);
}
