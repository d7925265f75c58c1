/*
 * Maps a subscription-account notice into a CardSubscriptionMsgVO. Unlike the card converters
 * above, convert parses messageDO.content directly as a CardSubscriptionMsgDTO rather than reading
 * a key of originContent. It copies title, text, url and notShowTitle, and copies every entry of
 * the message's extension map into the VO's extension map.
 */
package com.briretec.imkit.convert;

import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.dto.CardSubscriptionMsgDTO;
import com.briretec.imkit.message.vo.CardSubscriptionMsgVO;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.message.vo.MessageVO;

import java.util.HashMap;

/**
 * 订阅号消息卡片
 */
public class CardSubscriptionMsgConverter implements MessageConverter {

    @Override
    public boolean convert(AHIMMessage messageDO, MessageVO messageVO) {
        CardSubscriptionMsgDTO dataDO = JSONObject.parseObject(messageDO.content, CardSubscriptionMsgDTO.class);

        if (dataDO == null) {
            return false;
        }

        CardSubscriptionMsgVO vo = new CardSubscriptionMsgVO();

        vo.title = dataDO.title;
        vo.text = dataDO.text;
        vo.url = dataDO.url;
        vo.notShowTitle = dataDO.notShowTitle;
        if (messageDO.extension != null) {
            // The VO's map is created only when absent, so existing entries are kept, and entries
            // with the same key are overwritten by the message's values.
            if (vo.extension == null) {
                vo.extension = new HashMap<>();
            }
            vo.extension.putAll(messageDO.extension);
        }
        messageVO.content = vo;
        return true;
    }

    /**
     * Returns a sample notice DTO with a title, text and an empty url.
     */
    private CardSubscriptionMsgDTO mockNoticeDTO() {
        CardSubscriptionMsgDTO dataDO = new CardSubscriptionMsgDTO();
        dataDO.title = "你有订单未支付";
        dataDO.text = "您的图文问诊 9 元，王女士（示例医院副主任医师），请在5分钟内支付，谢谢！";
        dataDO.url = "";
        return dataDO;
    }
}
