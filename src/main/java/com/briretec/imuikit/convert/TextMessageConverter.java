/*
 * Builds a TextVO from message content that may be plain text or a JSON object with text and
 * mention elements, and records the display text as copyContent. When the message extension
 * carries a replyCiteMessage JSON, the cited sender and text are attached as citeMessageContent,
 * and a cited picture switches messageVO.content to a TextWithPicVO. convert returns true on every
 * path, including parse failures.
 */
package com.briretec.imuikit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgStructElement;
import com.briretec.imuikit.ait.AtUtil;
import com.briretec.consult.data.ReplyCiteMessage;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.message.vo.TextVO;
import com.briretec.imuikit.message.vo.TextWithPicVO;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

public class TextMessageConverter implements MessageConverter {

    @Override
    public boolean convert(AHIMMessage originMessage, MessageVO messageVO) {
        String text = originMessage.content;
        List<AHIMMsgStructElement> elements = null;
        if (originMessage.content != null) {
            // Content that is not JSON throws here and is caught, which leaves text as the raw
            // content.
            try {
                JSONObject jo = JSON.parseObject(text);
                if (jo != null && jo.containsKey("text")) {
                    text = jo.getString("text");
                }

                if (jo != null && jo.containsKey("elements")) {
                    elements = JSON.parseArray(jo.getString("elements"), AHIMMsgStructElement.class);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        TextVO vo = new TextVO("");

        // Non-empty elements take priority: AtUtil.formatText rebuilds the text from them and
        // replaces any text field.
        if (elements != null && elements.size() > 0) {
            vo.atElements = elements;
            vo.text = AtUtil.formatText(elements);
            text = vo.text;
        }else {
            vo.text = text;
        }

        messageVO.content = vo;
        messageVO.copyContent = vo.text;
        if (originMessage.getExtension() == null || originMessage.getExtension().size() == 0) {
            return true;
        }
        String replyCiteMessageStr = originMessage.getExtension().get("replyCiteMessage");
        // Each missing piece of the citation ends conversion early, with the plain TextVO already
        // in place.
        if (TextUtils.isEmpty(replyCiteMessageStr)) {
            return true;
        }
        try {
            ReplyCiteMessage information = JSON.parseObject(replyCiteMessageStr, ReplyCiteMessage.class);
            if (information == null || information.content == null) {
                return true;
            }
            String informationContent = null;
            TextWithPicVO v = new TextWithPicVO(text);
            // content type 2 is a picture, everything else is treated as text
            if (information.contentType == 2) {
                if (TextUtils.isEmpty(information.content.mediaId)) {
                    return true;
                }
                // Only a cited picture replaces messageVO.content. For text citations v is never
                // attached, so only vo keeps the citation.
                messageVO.content = v;
                v.citeMessagePic = information.content.mediaId;
                v.citeMessageContent = vo.citeMessageContent;
                informationContent = "\u3010\u56fe\u7247\u3011";
            } else {
                if (TextUtils.isEmpty(information.content.text)) {
                    return true;
                }
                informationContent = information.content.text;
            }
            // A sender prefixes the citation, so sender S and text hi give S: hi.
            if (!TextUtils.isEmpty(information.senderUser)) {
                informationContent = information.senderUser + ": " + informationContent;
            }
            v.citeMessageContent = informationContent;
            vo.citeMessageContent = informationContent;
        } catch (Exception e) {
            LogFacade.error("TextMessageConverter", "convert replyCiteMessage error");
        }
        return true;
    }
}
