/*
 * Turns a message whose content is JSON for at-mention text with an optional image into an
 * AtImageVO on the UI message.
 */
package com.briretec.imuikit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imuikit.ait.AtUtil;
import com.briretec.imuikit.message.dto.AtDTO;
import com.briretec.imuikit.message.dto.ImageItemDTO;
import com.briretec.imuikit.message.vo.AtImageVO;
import com.briretec.imuikit.message.vo.MessageVO;

/**
 * 图文消息适配器
 *
 */
public class AtImageMessageConverter implements MessageConverter {
    public static final String TAG = "AtImageMessageConverter";

    @Override
    public boolean convert(AHIMMessage AHIMMessage, MessageVO uiMessageVO) {
        // If parsing yields null, convert returns false and leaves the UI message untouched.
        AtDTO atDTO = JSONObject.parseObject(AHIMMessage.content, AtDTO.class);
        if (atDTO == null) {
            return false;
        }
        AtImageVO atImageVO = new AtImageVO("");
        atImageVO.atElements = atDTO.elements;
        // Mention elements, when present and non-empty, are formatted into the display text;
        // otherwise the DTO's plain text is used.
        atImageVO.text = atImageVO.atElements != null && atImageVO.atElements.size() > 0 ?
                AtUtil.formatText(atImageVO.atElements) : atDTO.text;
        // The image is read only when customContent parsed as a JSON object holding a data key,
        // whose string value is then parsed again as an ImageItemDTO.
        if (atDTO.customContent instanceof JSONObject) {
            JSONObject customContent = (JSONObject) atDTO.customContent;
            if (customContent.containsKey("data")) {
                atImageVO.imageItem = JSON.parseObject(customContent.getString("data"), ImageItemDTO.class);
                if (atImageVO.imageItem != null) {
                    // With no full picture, the thumbnail is used as the picture.
                    if (TextUtils.isEmpty(atImageVO.imageItem.pic)) {
                        atImageVO.imageItem.pic = atImageVO.imageItem.thumbnail;
                    }
                }
            }
        }
        uiMessageVO.content = atImageVO;
        return true;
    }
}
