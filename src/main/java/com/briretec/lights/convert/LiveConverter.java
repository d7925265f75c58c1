/*
 * Pulls the "data" string out of a message's JSON content, parses it as a LiveVO, and stores it as
 * the view object's content.
 */
package com.briretec.lights.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.lights.message.LiveVO;

public class LiveConverter implements MessageConverter {
    @Override
    public boolean convert(AHIMMessage sourceMsg, MessageVO targetMsg) {
        JSONObject content = JSON.parseObject(sourceMsg.content);
        // A missing or empty "data" string returns false and leaves targetMsg untouched.
        if (null == content || TextUtils.isEmpty(content.getString("data")))  return false;
        LiveVO liveVO = JSON.parseObject(content.getString("data"), LiveVO.class);
        if (null == liveVO)  return false;
        targetMsg.content = liveVO;
        return true;
    }
}
