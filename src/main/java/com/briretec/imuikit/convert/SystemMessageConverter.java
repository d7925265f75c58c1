/*
 * Builds a SystemMessageVO from the JSON already held in messageVO.originContent and picks the
 * branch by messageVO.msgType, so both fields must be set before convert runs. One type copies its
 * text field as is. Two other types parse into SystemCommonMessageDTO and, when rich text segments
 * exist, render them as HTML font and anchor tags through getMessageContent, htmlEncode and
 * getActionParamByKey. Any other type returns false without touching messageVO.content.
 */
package com.briretec.imuikit.convert;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imuikit.message.dto.RichTextCommonDTO;
import com.briretec.imuikit.message.dto.SystemCommonMessageDTO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.message.vo.SystemMessageVO;

import java.util.HashMap;
import java.util.List;

public class SystemMessageConverter implements MessageConverter {
    private final String defaultColor = "#aaaaaa";
    private static final String ACTION_DATA_KEY_URL = "url";
    private static final String ACTION_JUMP = "jump";

    @Override
    public boolean convert(AHIMMessage originMessage, MessageVO messageVO) {
        SystemMessageVO vo = new SystemMessageVO();
        JSONObject jo = JSON.parseObject(messageVO.originContent);
        if ("201_1".equals(messageVO.msgType)) {
            vo.content = jo.getString("text");
            messageVO.content = vo;
            return true;
        } else if ("201_202".equals(messageVO.msgType)
                || "201_52".equals(messageVO.msgType)) {
            SystemCommonMessageDTO dto = JSONObject.parseObject(messageVO.originContent, SystemCommonMessageDTO.class);
            vo.content = getMessageContent(dto.text, dto.richTextList);
            vo.richTextList = dto.richTextList;
            vo.bizParams = dto.bizParams;

            // Line breaks become <br> so the string renders as HTML. The plain-text type above
            // returns before reaching this step.
            if (!TextUtils.isEmpty(vo.content)) {
                vo.content = vo.content.replace("\n", "<br>");
            }
        } else {
            return false;
        }
        messageVO.content = vo;
        return true;
    }

    /**
     * Returns the plain text when there are no segments; otherwise the text field is ignored and
     * the segments are appended in list order. Empty colors are overwritten with the default on
     * the DTOs themselves, and because the same list is stored in vo.richTextList, vo carries the
     * filled-in colors.
     */
    private String getMessageContent(String text, List<RichTextCommonDTO> richTextList) {
        if (richTextList == null || richTextList.size() == 0) {
            return text;
        }
        StringBuilder richBuilder = new StringBuilder("");
        for (RichTextCommonDTO richText : richTextList) {
            if (TextUtils.isEmpty(richText.color)) {
                richText.color = defaultColor;
            }
            // A jump segment becomes a link only if its actionData yields a non-empty url.
            // Otherwise it falls back to a colored font tag like any other segment.
            if (TextUtils.equals(richText.action, ACTION_JUMP)) {
                String actionJumpUrl = getActionParamByKey(richText.actionData, ACTION_DATA_KEY_URL);
                if (!TextUtils.isEmpty(actionJumpUrl)) {
                    richBuilder.append("<a style=\"color:'");
                    richBuilder.append(htmlEncode(richText.color));
                    richBuilder.append("'\"");
                    richBuilder.append(" href='");
                    richBuilder.append(htmlEncode(actionJumpUrl));
                    richBuilder.append("'>");
                    richBuilder.append(htmlEncode(richText.text));
                    richBuilder.append("</a>");
                } else {
                    richBuilder.append("<font color='");
                    richBuilder.append(htmlEncode(richText.color));
                    richBuilder.append("'>");
                    richBuilder.append(htmlEncode(richText.text));
                    richBuilder.append("</font>");
                }
            } else {
                richBuilder.append("<font color='");
                richBuilder.append(htmlEncode(richText.color));
                richBuilder.append("'>");
                richBuilder.append(htmlEncode(richText.text));
                richBuilder.append("</font>");
            }
        }
        return richBuilder.toString();
    }

    /**
     * String.valueOf turns null into the text null before escaping, so a segment without text
     * shows that word instead of throwing.
     */
    private static String htmlEncode(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    @Nullable
    private String getActionParamByKey(String actionData, String key) {
        if (TextUtils.isEmpty(actionData) || TextUtils.isEmpty(key)) {
            return null;
        }

        HashMap<String, String> data = JSON.parseObject(actionData, new TypeReference<HashMap<String, String>>() {
        });

        return data.get(key);
    }
}
