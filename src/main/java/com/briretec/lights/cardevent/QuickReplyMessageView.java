/*
 * Maps the "12_0" message type to a quick-reply key built by ReplyCiteHelper and returns every
 * other type unchanged; it supplies no interaction view for message cards.
 */
package com.briretec.lights.cardevent;

import android.view.View;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.utils.ReplyCiteHelper;

public class QuickReplyMessageView extends LightsCustomMgr {

    public QuickReplyMessageView(String sceneClassName) {
        super(sceneClassName);
    }

    @Override
    public String getMsgType(String msgType) {
        if ("12_0".equals(msgType)) {
            return ReplyCiteHelper.makeKey(msgType, "QuickReply");
        }
        return msgType;
    }

    @Override
    public View getMessageCardInteractionView(ChatContext context, MessageVO messageVO, int position) {
        // Returning null means cards handled here get no extra interaction view.
        return null;
    }
}
