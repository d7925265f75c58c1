/*
 * Builds an AudioVO from a voice message, taking the duration and source from the JSON content and
 * the speech-to-text result and read state from the message's extension maps.
 */
package com.briretec.imuikit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imuikit.message.dto.AudioDTO;
import com.briretec.imuikit.message.vo.AudioVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.utils.DisplayUtils;

public class AudioMessageConverter implements MessageConverter {
    @Override
    public boolean convert(AHIMMessage AHIMMessage, MessageVO uiMessageVO) {
        AudioDTO audioDTO = JSON.parseObject(AHIMMessage.content, AudioDTO.class);

        AudioVO audioVO = new AudioVO(audioDTO.radioTime);
        // A value that looks like a URL goes to url; anything else is stored as an object key.
        if (DisplayUtils.isUrl(audioDTO.radio)) {
            audioVO.url = audioDTO.radio;
        } else {
            audioVO.objectKey = audioDTO.radio;
        }
        // A radioToText entry that is present but empty shows the placeholder text instead of a
        // blank transcript.
        if (AHIMMessage.extension != null && AHIMMessage.extension.containsKey("radioToText")) {
            String content = AHIMMessage.extension.get("radioToText");
            if (!TextUtils.isEmpty(content)) {
                audioVO.convertText = content;
            } else {
                audioVO.convertText = "「无内容」";
            }
        }

        // Read is set only when userExtension or localExtension holds the string true; neither map
        // can set it back to false here.
        if (AHIMMessage.userExtension != null && AHIMMessage.userExtension.containsKey("isReadRadio")
                && "true".equals(AHIMMessage.userExtension.get("isReadRadio"))) {
            audioVO.read = "true".equals(AHIMMessage.userExtension.get("isReadRadio"));
        }

        if (AHIMMessage.localExtension != null && AHIMMessage.localExtension.containsKey("isReadRadio")
                && "true".equals(AHIMMessage.localExtension.get("isReadRadio"))) {
            audioVO.read = "true".equals(AHIMMessage.localExtension.get("isReadRadio"));
        }

        audioVO.mid = uiMessageVO.mId;
        uiMessageVO.content = audioVO;
        // The source message's content type is overwritten with 3 as a side effect of conversion.
        AHIMMessage.contentType = 3;
        return true;
    }
}
