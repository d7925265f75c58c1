/*
 * Turns a referral medical-record card message into a CardReferralMedicalRecordVO whose only
 * filled field is a one-line patient summary. convert reads the JSON text under medicalRecord in
 * messageVO.originContent and maps it to a CardReferralMedicalRecordDTO. setPatientInfo then joins
 * the DTO's non-empty name, gender and age into that summary. An empty payload, or one that parses
 * to null, returns false.
 */
package com.briretec.imkit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.dto.CardReferralMedicalRecordDTO;
import com.briretec.imkit.message.vo.CardReferralMedicalRecordVO;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.message.vo.MessageVO;

/**
 * @Description 转诊病历卡片
 */
public class CardReferralMedicalRecordConverter implements MessageConverter {

    private static final String DATA_VO_KEY = "medicalRecord";

    @Override
    public boolean convert(AHIMMessage messageDO, MessageVO messageVO) {
        JSONObject dataObj = JSON.parseObject(messageVO.originContent);
        String medicalRecord = dataObj.getString(DATA_VO_KEY);
        if (TextUtils.isEmpty(medicalRecord)) {
            return false;
        }
        CardReferralMedicalRecordDTO medicalRecordDTO = JSON.parseObject(medicalRecord, CardReferralMedicalRecordDTO.class);
        if (medicalRecordDTO == null) {
            return false;
        }
        CardReferralMedicalRecordVO vo = new CardReferralMedicalRecordVO();
        // Every other field of the DTO is ignored, so the VO carries only this summary string.
        vo.patientInfo = setPatientInfo(medicalRecordDTO);

        messageVO.content = vo;
        return true;
    }

    /**
     * Builds a sample referral DTO with name, gender and age, and writes it to messageDO.content
     * as JSON.
     */
    private void mockMessageDO(AHIMMessage messageDO) {
        CardReferralMedicalRecordDTO dto = new CardReferralMedicalRecordDTO();
        dto.age = "30";
        dto.gender = "男";
        dto.name = "李某某";
        messageDO.content = JSONObject.toJSONString(dto);
    }

    /**
     * 格式为：姓名，性别，年龄岁，只包含非空的字段
     */
    private String setPatientInfo(CardReferralMedicalRecordDTO dto) {
        // The separator is the full-width comma and is prepended only before gender and age. For
        // example, name "A", an empty gender and age "30" give "A，30岁". When all three fields are
        // empty, the result is the empty string.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(dto.name)) {
            builder.append(dto.name);
        }

        if (!TextUtils.isEmpty(dto.gender)) {
            builder.append("，");
            builder.append(dto.gender);
        }
        if (!TextUtils.isEmpty(dto.age)) {
            builder.append("，");
            builder.append(dto.age);
            builder.append("岁");
        }
        return builder.toString();
    }
}
