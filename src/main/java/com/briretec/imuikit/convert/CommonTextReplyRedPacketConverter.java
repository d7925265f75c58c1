/*
 * Extends the text-reply conversion for replies that quote a red packet: the text converter's
 * quote handling runs first, then red packet fields are added when the parent content type is 12.
 */
package com.briretec.imuikit.convert;

import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imuikit.message.vo.BaseReplyCardVO;
import com.briretec.imuikit.message.vo.CommonTextReplyRedPacketCardVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.utils.ReplyMessageConverter;
import com.taobao.diandian.util.LogFacade;

public class CommonTextReplyRedPacketConverter extends CommonTextReplyTextConverter {

    @Override
    BaseReplyCardVO createReplyCardVO() {
        return new CommonTextReplyRedPacketCardVO();
    }

    @Override
    void converting(BaseReplyCardVO replyData, AHIMMessage parentMessage, AHIMMessage current, MessageVO uiMessageVO) {
        // Running the parent step first sets a generic cite text, which the red packet text below
        // replaces for type 12.
        super.converting(replyData, parentMessage, current, uiMessageVO);
        if (parentMessage == null) {
            return;
        }
        JSONObject jsonObject = JSONObject.parseObject(parentMessage.content);
        CommonTextReplyRedPacketCardVO redPacketReplyData = ((CommonTextReplyRedPacketCardVO) replyData);

        if (jsonObject == null) {
            return;
        }

        try {
            // 引用消息为红包
            if (parentMessage.contentType == 12) {
                redPacketReplyData.redPacketId = jsonObject.getString("redPacketId");
                // The reply's own sender id and user info are stored on the card, and the card
                // then passes itself to addGatherData.
                redPacketReplyData.replyUserInfo = uiMessageVO.userInfo;
                redPacketReplyData.replyUserId = uiMessageVO.uid.uid;
                redPacketReplyData.addGatherData(redPacketReplyData);

                redPacketReplyData.citeTextContent = ReplyMessageConverter.buildRedPacketText(jsonObject.getString("redPacketContent"));
            } else {
                // For any other parent type the card keeps only what the text converter set.
                return;
            }

            // Any exception while reading the redPacket extension or its flag sets isFastReply to
            // false instead of failing the conversion.
            try {
                JSONObject jsonContent = JSONObject.parseObject(current.getExtension().get("redPacket"));
                redPacketReplyData.isFastReply = jsonContent.getBoolean("isFastReplyRedPacket");
            } catch (Exception e) {
                redPacketReplyData.isFastReply = false;
            }
        } catch (Exception e) {
            LogFacade.error("CommonTextReplyTextConverter", e.getMessage());
        }
    }
}
