/*
 * Supplies the text-style reply card and fills its quoted-text preview based on the parent
 * message's content type; it is used directly and as the first step of the red packet converter.
 */
package com.briretec.imuikit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgStructElement;
import com.briretec.imuikit.ait.AtUtil;
import com.briretec.imuikit.message.vo.BaseReplyCardVO;
import com.briretec.imuikit.message.vo.CommonTextReplyTextCardVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

public class CommonTextReplyTextConverter extends BaseTextReplyConverter {

    @Override
    BaseReplyCardVO createReplyCardVO() {
        return new CommonTextReplyTextCardVO();
    }

    @Override
    void converting(BaseReplyCardVO replyData, AHIMMessage parentMessage, AHIMMessage current, MessageVO uiMessageVO) {
        if (parentMessage == null) {
            return;
        }
        JSONObject jsonObject = JSONObject.parseObject(parentMessage.content);
        CommonTextReplyTextCardVO replyTextCardVO = ((CommonTextReplyTextCardVO) replyData);
        // A null parse result leaves the preview unset.
        if (jsonObject == null) {
            return;
        }

        try {
            // 7: 链接，8: 结构化文本，3: 语音
            if (parentMessage.contentType == 7) {
                replyTextCardVO.title = jsonObject.getString("title");
                replyTextCardVO.content = jsonObject.getString("desc");
                replyTextCardVO.imgUrl = jsonObject.getString("picMediaId");
                replyTextCardVO.url = jsonObject.getString("url");
                replyTextCardVO.parseUrl = jsonObject.getString("parseUrl");
                // A link previews as the link marker plus its title, or as the bare parseUrl when
                // the title is empty.
                replyTextCardVO.citeTextContent = TextUtils.isEmpty(replyTextCardVO.title) ? replyTextCardVO.parseUrl :
                        "[链接]" + replyTextCardVO.title;
            } else if (parentMessage.contentType == 8) {
                List<AHIMMsgStructElement> atElements = null;
                if (jsonObject.containsKey("elements")) {
                    atElements = JSON.parseArray(jsonObject.getString("elements"), AHIMMsgStructElement.class);
                }
                // Structured text with no elements leaves the preview unset rather than falling
                // back to the text field.
                if (atElements != null && atElements.size() >0) {
                    String replyContent = AtUtil.formatText(atElements);
                    replyTextCardVO.citeTextContent = replyContent;
                }
            } else if (parentMessage.contentType == 3) {
                replyTextCardVO.citeTextContent = "[语音]";
            } else {
                // Any other type previews the parent's text field, which may be null.
                replyTextCardVO.citeTextContent = jsonObject.getString("text");
            }
        } catch (Exception e) {
            // Errors are logged, and the card keeps whatever fields were set before the failure.
            LogFacade.error("CommonTextReplyTextConverter", e.getMessage());
        }
    }
}
