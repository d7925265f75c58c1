/*
 * Reads the "pic" field of a JSON image payload into an ImageVO and attaches it to the message VO.
 */
package com.briretec.imkit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.consult.utils.ResourceUtils;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.vo.ImageVO;
import com.briretec.imkit.message.vo.MessageVO;

/**
 * 图片转换器
 */
public class ImageMessageConverter implements ITypeMessageVOConverter{
    @Override
    public boolean convert(AHIMMessage messageDO, MessageVO messageVO) {
        ImageVO imageVO = new ImageVO();
        JSONObject jsonObject = JSONObject.parseObject(messageDO.content);
        if (jsonObject != null) {
            String pic = jsonObject.getString("pic");
            if (!TextUtils.isEmpty(pic)) {
                // A URL serves as both the full and the thumbnail address; otherwise the value is
                // stored as an objectKey.
                if (ResourceUtils.isUrl(pic)) {
                    imageVO.url = pic;
                    imageVO.thumbUrl = pic;
                } else {
                    imageVO.objectKey = pic;
                }
                messageVO.content = imageVO;
                return true;
            }
        }
        // Reached when the content parses to null or has no non-empty "pic"; messageVO.content is
        // left untouched.
        return false;
    }
}
