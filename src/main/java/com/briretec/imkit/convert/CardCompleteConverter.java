/*
 * Converts a supplementary-info card read from the compensateInfoVO field into a
 * CardCompleteInfoVO; an empty field or an unbuilt DTO returns false and leaves messageVO.content
 * untouched.
 */
package com.briretec.imkit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.dto.CardCompleteDTO;
import com.briretec.imkit.message.vo.CardCompleteInfoVO;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.message.vo.MessageVO;

/**
 * 补充信息card
 */
public class CardCompleteConverter implements MessageConverter {

    private static final String DATA_VO_KEY = "compensateInfoVO";

    @Override
    public boolean convert(AHIMMessage message, MessageVO messageVO) {
        // 解析原始字符串
        JSONObject dataObj = JSON.parseObject(messageVO.originContent);
        String content = dataObj.getString(DATA_VO_KEY);

        // Unlike the call converter, this has no fallback to the whole raw string, so only a
        // wrapped payload is accepted.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // 解析为DTO
        CardCompleteDTO dto = JSON.parseObject(content, CardCompleteDTO.class);
        if (dto == null) {
            return false;
        }
        // 转换内部Model
        CardCompleteInfoVO vo = new CardCompleteInfoVO();
        // The fields are copied as they are, with no check of the status value; the DTO's content
        // becomes mainContent and its type becomes typeStr.
        vo.status = dto.status;
        vo.patientInfo = dto.patientInfo;
        vo.mainContent = dto.content;
        vo.typeStr = dto.type;
        messageVO.content = vo;
        return true;
    }

    private void mockMessageDO(AHIMMessage message) {
        CardCompleteDTO dto = new CardCompleteDTO();
        dto.status = "WAIT_COMPENSATE";
        dto.content = "为了不耽误您的病情，保障用药安全，" +
                "请补充你的病史信息";
        message.content = JSONObject.toJSONString(dto);
    }
}
