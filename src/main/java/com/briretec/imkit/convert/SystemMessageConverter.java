/*
 * Converts system tip messages into a SystemMessageVO holding HTML text. For type 201_1 the text
 * field is used as is. For 201_37 the endTips JSON text is parsed into a SystemMessageDTO, and for
 * any other type the tips JSON text is. The doctor or patient text is then chosen by the current
 * role and its show flag. getMessageContent turns a rich-text segment list into font and anchor
 * tags, and calls getActionParamByKey to pull the jump URL from each segment's action data.
 */
package com.briretec.imkit.convert;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.consult.ConsultSdk;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.dto.RichTextDTO;
import com.briretec.imkit.message.dto.SystemMessageDTO;
import com.briretec.imkit.message.vo.SystemMessageVO;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.message.vo.MessageVO;

import java.util.List;
import java.util.Map;

/**
 * 系统消息卡片：201_37 结束会话，201_1 纯文本
 */
public class SystemMessageConverter implements MessageConverter {


    private static final String DATA_VO_COMMON_KEY = "tips";    // 通用类型
    private static final String DATA_VO_END_KEY = "endTips";    // 结束会话
    private static final String ACTION_JUMP = "jump";           // action type
    private static final String ACTION_DATA_KEY_URL = "url";    // action data key

    /**
     * Applied to any rich-text segment whose color is empty.
     */
    private final String defaultColor = "#aaaaaa";              // 默认颜色字体

    @Override
    public boolean convert(AHIMMessage messageDO, MessageVO messageVO) {
        SystemMessageVO vo = new SystemMessageVO();
        JSONObject dataDO = JSON.parseObject(messageVO.originContent);
        String urlString;
        // 201_1 returns before the newline replacement below, so its text keeps raw line breaks
        // and is not HTML-encoded.
        if ("201_1".equals(messageVO.msgType)) {
            vo.content = dataDO.getString("text");
            messageVO.content = vo;
            return true;
        } else if ("201_37".equals(messageVO.msgType)) {
            urlString = dataDO.getString(DATA_VO_END_KEY);
        } else {
            urlString = dataDO.getString(DATA_VO_COMMON_KEY);
        }

        if (TextUtils.isEmpty(urlString)) {
            return false;
        }

        SystemMessageDTO systemMessageDO = JSONObject.parseObject(urlString, SystemMessageDTO.class);

        // The doctor role is checked first. A role whose show flag is false, or a user in neither
        // role, gets messageVO.content cleared to null while convert still returns true.
        if (ConsultSdk.isDoctorRole() && systemMessageDO.doctorShowStatus) {
            vo.content = getMessageContent(systemMessageDO.doctorText, systemMessageDO.doctorRichTextList);
        } else if (ConsultSdk.isPatientRole() && systemMessageDO.patientShowStatus) {
            vo.content = getMessageContent(systemMessageDO.patientText, systemMessageDO.patientRichTextList);
        } else {
            messageVO.content = null;
            return true;
        }

        if (!TextUtils.isEmpty(vo.content)) {
            // Runs after the HTML is built, so "a\nb" becomes "a<br>b". Newlines in both plain
            // text and segment text are converted.
            vo.content = vo.content.replace("\n", "<br>");
        }
        messageVO.content = vo;
        return true;
    }

    private String getMessageContent(String defaultText, List<RichTextDTO> textList) {
        // A null or empty list falls back to the plain text, which is returned without HTML
        // encoding.
        if (textList == null || textList.size() == 0) {
            return defaultText;
        }

        StringBuilder builder = new StringBuilder("");

        for (RichTextDTO dto : textList) {
            // 每段字体颜色
            if (TextUtils.isEmpty(dto.color)) {
                // The default color is written back into the DTO segment itself, not only into the
                // output.
                dto.color = defaultColor;
            }
            // 链接
            if (TextUtils.equals(dto.action, ACTION_JUMP)) {
                String actionUrl = getActionParamByKey(dto.actionData, ACTION_DATA_KEY_URL);
                if (!TextUtils.isEmpty(actionUrl)) {
                    builder.append("<a style=\"color:'");
                    builder.append(TextUtils.htmlEncode(dto.color));
                    builder.append("'\"");
                    builder.append(" href='");
                    builder.append(TextUtils.htmlEncode(actionUrl));
                    builder.append("'>");
                    // String.valueOf turns a null text into the literal "null". Every inserted
                    // value is HTML-encoded, so "a<b" becomes "a&lt;b".
                    builder.append(TextUtils.htmlEncode(String.valueOf(dto.text)));
                    builder.append("</a>");
                    continue;
                }
            }
            builder.append("<font color='");
            builder.append(TextUtils.htmlEncode(dto.color));
            builder.append("'>");
            builder.append(TextUtils.htmlEncode(String.valueOf(dto.text)));
            builder.append("</font>");
        }

        return builder.toString();
    }


    @Nullable
    private String getActionParamByKey(String jsonString, String key) {
        // Either argument being empty yields null, which the caller treats as no link.
        if (TextUtils.isEmpty(jsonString) || TextUtils.isEmpty(key)) {
            return null;
        }
        // actionData must be a JSON object whose values read as strings. For example, {"url":"x"}
        // with key url returns "x", and a missing key returns null.
        Map<String, String> map = JSON.parseObject(jsonString, new StringMapTypeReference(this));
        return map.get(key);
    }
}
