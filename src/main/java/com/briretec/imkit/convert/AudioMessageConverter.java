/*
 * Builds an AudioVO from a JSON audio payload and puts it on the message VO, always reporting
 * success.
 */
package com.briretec.imkit.convert;

import com.alibaba.fastjson.JSON;
import com.briretec.consult.utils.ResourceUtils;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.dto.AudioDTO;
import com.briretec.imkit.message.vo.AudioVO;
import com.briretec.imkit.message.vo.MessageVO;

/**
 * 音频消息转换器
 */
public class AudioMessageConverter implements ITypeMessageVOConverter{
    @Override
    public boolean convert(AHIMMessage messageDO, MessageVO messageVO) {
        AudioDTO audioDTO = JSON.parseObject(messageDO.content, AudioDTO.class);
        AudioVO audioVO = new AudioVO(audioDTO.radioTime);
        // A value ResourceUtils accepts as a URL is used directly; anything else is kept as an
        // objectKey.
        if (ResourceUtils.isUrl(audioDTO.radio)) {
            audioVO.url = audioDTO.radio;
        } else {
            audioVO.objectKey = audioDTO.radio;
        }
        messageVO.content = audioVO;
        // Also rewrites the source message's contentType to 3.
        messageDO.contentType = 3;
        return true;
    }
}
