/*
 * Converts a department supplementary-info card from the departCompensateVO field, and assigns it
 * only when the current role's show flag in the DTO is true. A parse failure returns false, while
 * a hidden card still returns true.
 */
package com.briretec.imkit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.consult.ConsultSdk;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.dto.CardDepartmentCompleteDTO;
import com.briretec.imkit.message.vo.CardDepartmentCompleteInfoVO;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.message.vo.MessageVO;

/**
 * 科室补充信息卡片
 */
public class CardDepartmentCompleteInfoConverter implements MessageConverter {

    private static final String DATA_VO_KEY = "departCompensateVO";

    @Override
    public boolean convert(AHIMMessage message, MessageVO messageVO) {
        // 解析原始字符串
        JSONObject dataObj = JSON.parseObject(messageVO.originContent);
        String content = dataObj.getString(DATA_VO_KEY);

        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // 解析为DTO
        CardDepartmentCompleteDTO dto = JSON.parseObject(content, CardDepartmentCompleteDTO.class);
        if (dto == null) {
            return false;
        }

        // When neither branch holds, messageVO.content is not assigned and keeps whatever it
        // already held. This covers the doctor role with doctorShowStatus false, the patient role
        // with patientShowStatus false, or a role that is neither.
        if((ConsultSdk.isDoctorRole() && dto.doctorShowStatus) ||
            (ConsultSdk.isPatientRole() && dto.patientShowStatus)){
            // 转换内部Model
            CardDepartmentCompleteInfoVO infoVO = convertMessage(dto);
            messageVO.content = infoVO;
        }
        // True is returned even when the card is hidden, so the caller treats a role-filtered card
        // as converted.
        return true;
    }

    /**
     * Copies every DTO field one to one into a fresh VO, including both show flags and the code
     * and version values, with no checking.
     */
    private CardDepartmentCompleteInfoVO convertMessage(CardDepartmentCompleteDTO dto){
        CardDepartmentCompleteInfoVO vo = new CardDepartmentCompleteInfoVO();
        vo.title = dto.title;
        vo.status = dto.status;

        vo.bizType = dto.bizType;
        vo.content = dto.content;
        vo.doctorShowStatus = dto.doctorShowStatus;
        vo.patientShowStatus = dto.patientShowStatus;

        vo.commonCode = dto.commonCode;
        vo.configureVersion = dto.configureVersion;

        return vo;
    }
}
