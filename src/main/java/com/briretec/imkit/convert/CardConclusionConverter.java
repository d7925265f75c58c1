/*
 * Converts a diagnosis-conclusion card held under the doctorAdviceVO field into a
 * CardConclusionVO, and returns false when the field is empty or the DTO cannot be built.
 */
package com.briretec.imkit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.dto.CardConclusionDTO;
import com.briretec.imkit.message.vo.CardConclusionVO;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.message.vo.MessageVO;

/**
 * 诊断结论Card
 */
public class CardConclusionConverter implements MessageConverter {

    private static final String DATA_VO_KEY = "doctorAdviceVO";

    @Override
    public boolean convert(AHIMMessage message, MessageVO messageVO) {
        // 解析原始字符串
        JSONObject dataObj = JSON.parseObject(messageVO.originContent);
        String content = dataObj.getString(DATA_VO_KEY);

        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // 解析为DTO
        CardConclusionDTO dto = JSON.parseObject(content, CardConclusionDTO.class);
        if (dto == null) {
            return false;
        }
        // 转换内部Model
        CardConclusionVO vo = new CardConclusionVO();
        // The DTO's advice text maps to conclusion, while diagnose and sendTime are copied
        // directly; sendTime stays a string and is not parsed as a date here.
        vo.conclusion = dto.advice;
        vo.diagnose = dto.diagnose;
        vo.sendTime = dto.sendTime;

        // messageVO.content is replaced only on this success path, so either false return leaves
        // any earlier content in place.
        messageVO.content = vo;
        return true;
    }

    private void mockMessageDO(AHIMMessage message) {
        CardConclusionDTO dto = new CardConclusionDTO();
        dto.advice = "继续按照目前的营养餐配比进行食疗，并且每日饭前后都要做血糖监测。每半个月去孕检医院做系统检查，" +
                "继续按照目前的营养餐配比进行食疗，并且每日饭前后都要做血糖监测。每半个月去孕检医院做系统检";
        dto.diagnose = "妊娠糖尿病";
        dto.sendTime = "2020-07-02";
        message.content = JSONObject.toJSONString(dto);
    }
}
