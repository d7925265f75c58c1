/*
 * Turns message content into a TextVO, accepting either a JSON object with a "text" field or a
 * plain string, and always reports success.
 */
package com.briretec.imkit.convert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.vo.MessageVO;
import com.briretec.imkit.message.vo.TextVO;

/**
 * 文本消息转换器
 */
public class TextMessageConverter implements ITypeMessageVOConverter {
    @Override
    public boolean convert(AHIMMessage messageDO, MessageVO messageVO) {
        String text = messageDO.content;
        if (messageDO.content != null) {
            // If parsing throws, the raw content is kept as the text; a JSON object without "text"
            // is also shown raw.
            try {
                JSONObject jsonObject = JSON.parseObject(text);
                if (jsonObject != null) {
                    if (jsonObject.containsKey("text")) {
                        text = jsonObject.getString("text");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (text != null) {
            messageVO.content = new TextVO(text);
        } else {
            // Null content yields an empty TextVO.
            messageVO.content = new TextVO("");
        }
        return true;
    }
}
