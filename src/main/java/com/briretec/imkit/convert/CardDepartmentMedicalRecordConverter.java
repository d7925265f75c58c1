/*
 * Converts a medical-record card from the symptomCard field, and assigns content only for a doctor
 * or patient role whose show flag is set; an empty or unparseable payload returns false.
 */
package com.briretec.imkit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.consult.ConsultSdk;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.dto.CardDepartmentMedicalRecordDTO;
import com.briretec.imkit.message.vo.CardDepartmentMedicalRecordVO;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.message.vo.BaseMessageContentVO;
import com.briretec.imuikit.message.vo.MessageVO;

/**
 * 病历单卡片
 */
public class CardDepartmentMedicalRecordConverter implements MessageConverter {

    private static final String DATA_VO_KEY = "symptomCard";

    @Override
    public boolean convert(AHIMMessage message, MessageVO messageVO) {
        // 解析原始字符串
        JSONObject dataObj = JSON.parseObject(messageVO.originContent);
        String content = dataObj.getString(DATA_VO_KEY);

        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // 解析为DTO
        CardDepartmentMedicalRecordDTO dto = JSON.parseObject(content, CardDepartmentMedicalRecordDTO.class);
        if (dto == null) {
            return false;
        }

        // This uses the same role gate as the department info card: a failing check still returns
        // true but leaves messageVO.content as it was rather than clearing it.
        if((ConsultSdk.isDoctorRole() && dto.doctorShowStatus) ||
                (ConsultSdk.isPatientRole() && dto.patientShowStatus)){
            // 转换内部Model
            BaseMessageContentVO messageContentVO = convertMessage(dto);
            messageVO.content = messageContentVO;
        }
        return true;
    }

    /**
     * The DTO's content field is stored as contentInfo, while title and subTitle are copied
     * directly; the VO is returned as its base type for the caller to assign.
     */
    private BaseMessageContentVO convertMessage(CardDepartmentMedicalRecordDTO dto){
        CardDepartmentMedicalRecordVO vo = new CardDepartmentMedicalRecordVO();
        vo.title = dto.title;
        vo.subTitle = dto.subTitle;
        vo.contentInfo = dto.content;

        return vo;
    }
}
