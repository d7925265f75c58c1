/*
 * Converts an emoticon message into an EmoticonVO whose URL is looked up by id in the emoticon
 * album.
 */
package com.briretec.imuikit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imuikit.util.EmoticonAlbumManager;
import com.briretec.imuikit.message.vo.EmoticonVO;
import com.briretec.imuikit.message.vo.MessageVO;

/**
 * Emoticon消息转换
 *
 */
public class EmoticonMessageConverter implements MessageConverter {

    @Override
    public boolean convert(AHIMMessage AHIMMessage, MessageVO uiMessageVO) {
        EmoticonVO emoticonVO = new EmoticonVO();
        JSONObject jsonObject = JSON.parseObject(AHIMMessage.content);
        if (jsonObject == null) {
            return false;
        }
        String id = jsonObject.getString("id");
        // A missing or empty id returns false, as unparseable content does, and leaves the UI
        // message content unchanged.
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        emoticonVO.id = id;
        // The URL comes only from the album lookup; the message content itself carries just the
        // id.
        emoticonVO.url = EmoticonAlbumManager.getInstance().getEmojiUrlById(id);
        uiMessageVO.content = emoticonVO;
        return true;
    }
}
