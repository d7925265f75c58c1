/*
 * Message action listener whose select and long-press callbacks are both empty, so tapping or
 * long-pressing a message on the red-packet reply page triggers nothing through it.
 */
package com.briretec.lights.activity;

import com.briretec.imuikit.chat.MessageActionListener;
import com.briretec.imuikit.message.vo.MessageVO;

class EmptyMessageActionListener implements MessageActionListener {

    final ReplyRedPacketDetailActivity activity;

    EmptyMessageActionListener(ReplyRedPacketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageSelected(MessageVO messageVO) {
    }

    @Override
    public void onMessageLongPressed(MessageVO messageVO) {

    }
}
