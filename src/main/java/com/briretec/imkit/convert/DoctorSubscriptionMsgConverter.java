/*
 * Performs the same mapping as the subscription card converter, but into a
 * DoctorSubscriptionMsgVO. It also sets isForceLayoutCenter on the message so its layout is forced
 * to the centre.
 */
package com.briretec.imkit.convert;

import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.dto.CardSubscriptionMsgDTO;
import com.briretec.imkit.message.vo.DoctorSubscriptionMsgVO;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.message.vo.MessageVO;

import java.util.HashMap;

/**
 * 医生端订阅消息卡片，强制居中显示
 */
public class DoctorSubscriptionMsgConverter implements MessageConverter {

    @Override
    public boolean convert(AHIMMessage messageDO, MessageVO messageVO) {
        CardSubscriptionMsgDTO dataDO = JSONObject.parseObject(messageDO.content, CardSubscriptionMsgDTO.class);

        if (dataDO == null) {
            return false;
        }

        DoctorSubscriptionMsgVO msgVO = new DoctorSubscriptionMsgVO();

        msgVO.title = dataDO.title;
        msgVO.text = dataDO.text;
        msgVO.url = dataDO.url;
        msgVO.notShowTitle = dataDO.notShowTitle;
        // Extension entries are merged into the VO's map, which is created only if absent. Message
        // values replace existing ones under the same key.
        if (messageDO.extension != null) {
            if (msgVO.extension == null) {
                msgVO.extension = new HashMap<>();
            }
            msgVO.extension.putAll(messageDO.extension);
        }

        messageVO.content = msgVO;
        messageVO.isForceLayoutCenter = true;
        return true;
    }
}
