/*
 * Converts a text message that may quote another message into a reply card, with subclasses
 * choosing the card type and filling in the quote details. convert first extracts the reply's own
 * text and mention elements from the content JSON, then asks createReplyCardVO for the card; a
 * null card makes convert return false. If the extension carries a replyCiteMessage JSON with a
 * parent message, the parent is rebuilt as an AHIMMessage and the quoted sender name is resolved.
 * The shared reply data is then filled, and converting adds the fields specific to the card type.
 */
package com.briretec.imuikit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgStructElement;
import com.briretec.im.model.MessageUserInfo;
import com.briretec.imuikit.ait.AtUtil;
import com.briretec.consult.data.ReplyCiteMessage;
import com.briretec.imuikit.message.vo.BaseReplyCardVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

public abstract class BaseTextReplyConverter implements MessageConverter {

    @Override
    public boolean convert(AHIMMessage AHIMMessage, MessageVO uiMessageVO) {
        // The raw content stays the text when it is not JSON or has no text key; parse errors are
        // only printed.
        String content = AHIMMessage.content;
        List<AHIMMsgStructElement> atElements = null;
        if (AHIMMessage.content != null) {
            try {
                JSONObject jsonObject = JSON.parseObject(content);
                if (jsonObject != null && jsonObject.containsKey("text")) {
                    content = jsonObject.getString("text");
                }
                if (jsonObject != null && jsonObject.containsKey("elements")) {
                    atElements = JSON.parseArray(jsonObject.getString("elements"), AHIMMsgStructElement.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 有些差异化处理
        BaseReplyCardVO replyData = createReplyCardVO();
        if (replyData == null) {
            return false;
        }
        // Formatted mentions win over the plain text, and copyContent mirrors whichever one is
        // chosen.
        if (atElements != null && atElements.size() > 0) {
            replyData.replyContentAtElements = atElements;
            replyData.replyContent = AtUtil.formatText(atElements);
        } else {
            replyData.replyContent = content;
        }
        uiMessageVO.copyContent = replyData.replyContent;
        uiMessageVO.content = replyData;
        // A message with no extension, or with no quote JSON, still converts as a plain reply card
        // and returns true.
        if (AHIMMessage.getExtension() == null || AHIMMessage.getExtension().size() == 0) {
            return true;
        }

        String replyCiteMessageJson = AHIMMessage.getExtension().get("replyCiteMessage");
        if (TextUtils.isEmpty(replyCiteMessageJson)) {
            return true;
        }

        try {
            ReplyCiteMessage dto = JSON.parseObject(replyCiteMessageJson, ReplyCiteMessage.class);
            if (dto == null || dto.parentMessage == null) {
                return true;
            }
            AHIMMessage parentMessage = com.briretec.im.convert.MessageConverter.toMessage(dto.parentMessage);
            // The quoted sender defaults to the DTO's senderUser and is replaced by the parent's
            // userInfo real nickname when that is non-empty.
            String citeNickName = dto.senderUser;
            if (parentMessage.extension != null && parentMessage.extension.containsKey("userInfo")) {
                String userStr = parentMessage.extension.get("userInfo");
                MessageUserInfo userInfo = JSON.parseObject(userStr, MessageUserInfo.class);
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getRealNickName())) {
                    citeNickName = userInfo.getRealNickName();
                }
            }

            replyData.getCommonReplyData(parentMessage, citeNickName);
            converting(replyData, parentMessage, AHIMMessage, uiMessageVO);
        } catch (Exception e) {
            LogFacade.error("CommonTextReplyTextConverter", "convert replyCiteMessage error");
        }
        return true;
    }

    /**
     * Returns the card for this subclass; a null result aborts conversion.
     */
    abstract BaseReplyCardVO createReplyCardVO();

    /**
     * Called only after a parent message was decoded; fills in the fields that depend on the
     * parent's content.
     */
    abstract void converting(BaseReplyCardVO replyData, AHIMMessage parentMessage, AHIMMessage current, MessageVO uiMessageVO);

}
