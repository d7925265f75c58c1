/*
 * Builds a doctor profile card from the doctorInfoCard field, turning the DTO's numbers into
 * display strings. Visibility is checked per role before any mapping, and a hidden card clears
 * messageVO.content yet still counts as converted. The score and the positive-review rate are each
 * kept both as formatted text and as raw values.
 */
package com.briretec.imkit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.consult.ConsultSdk;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.dto.CardDoctorInfoDTO;
import com.briretec.imkit.message.vo.CardDoctorInfoVO;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.message.vo.MessageVO;

import java.util.Arrays;

/**
 * 医生信息卡转换
 */
public class CardDoctorInfoConverter  implements MessageConverter {

    private static final String CLASS_A_HOSPITAL_CODE = "10";
    private static final String DATA_VO_KEY = "doctorInfoCard";

    @Override
    public boolean convert(AHIMMessage message, MessageVO messageVO) {
        // 解析原始字符串
        JSONObject dataObj = JSON.parseObject(messageVO.originContent);
        String content = dataObj.getString(DATA_VO_KEY);

        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // 解析为DTO
        CardDoctorInfoDTO dto = JSON.parseObject(content, CardDoctorInfoDTO.class);
        if (dto == null) {
            return false;
        }
        // 根据显示角色map展示，如果此次展示不需要应该置为null
        if ((ConsultSdk.isDoctorRole() && !dto.doctorShowStatus) ||
                (ConsultSdk.isPatientRole() && !dto.patientShowStatus)) {
            // Content is cleared explicitly here, so a hidden card never keeps earlier content. A
            // role that is neither doctor nor patient skips this check and gets the full card.
            messageVO.content = null;
            return true;
        }
        // 转换内部Model
        CardDoctorInfoVO vo = new CardDoctorInfoVO();
        vo.avatarUrl = dto.doctorPic;
        vo.name = dto.doctorName;
        vo.jobTitle = dto.doctorTitle + " " + dto.departName;
        // This compares the DTO's hospital level code with the constant; when they differ,
        // hospitalTag is not assigned at all.
        if (CLASS_A_HOSPITAL_CODE.equals(dto.hospitalLevelCode)) {
            vo.hospitalTag = "三甲";
        }
        vo.hospitalLevelTitle = dto.hospitalLevelTitle;
        vo.hospitalName = dto.hospitalName;

        vo.thirdPartyService = dto.thirdOrgName;
        // The score is formatted to one decimal place, so 4.8 gives "4.8" and 4.75 rounds to
        // "4.8".
        vo.evaluationScore = String.format("%.1f", dto.score);
        vo.scoreValue = dto.score;
        vo.evaluationServiceNum = String.valueOf(dto.answerNum);
        // This caps the rate at 1, so the percentage tops out at 100. Because it writes back into
        // the DTO, rateValue below also gets the capped value; a negative rate is not adjusted.
        if (dto.goodCommentRate > 1) {
            dto.goodCommentRate = 1;
        }
        // The rate is multiplied by 100 and shown with two decimals and a percent sign: 0.8 gives
        // "80.00%", and a capped 1.3 gives "100.00%".
        vo.evaluationRate = String.format("%.2f", 100 * dto.goodCommentRate) + "%";
        vo.rateValue = dto.goodCommentRate;
        // A null or zero-length symptom array leaves areaTags unassigned; otherwise areaTags
        // becomes a fixed-size list view over the DTO's array.
        if (dto.symList != null && dto.symList.length != 0) {
            vo.areaTags = Arrays.asList(dto.symList);
        }
        // Only a non-empty reveal text is copied, so an empty string leaves the VO's field as it
        // was.
        if (!TextUtils.isEmpty(dto.firstReplyReveal)){
            vo.firstReplyReveal = dto.firstReplyReveal;
        }
        vo.bizTags = dto.bizTags;

        messageVO.content = vo;
        return true;
    }

    /**
     * DO数据mock
     */
    private void mockMessageDO(AHIMMessage message) {
        CardDoctorInfoDTO dto = new CardDoctorInfoDTO();
        dto.doctorPic = "http://dmimg.5054399.com/allimg/pkm/pk/13.jpg";
        dto.doctorName = "李医生";
        dto.doctorTitle = "主任医师";
        dto.departName = "皮肤科";
        dto.hospitalLevelTitle = "三甲";
        dto.hospitalName = "中南医院";
        dto.score = 4.8;
        dto.answerNum = 7612;
        dto.goodCommentRate = 0.8;
        dto.symList = new String[3];
        dto.symList[0] = "银屑病";
        dto.symList[1] = "湿疹";
        dto.symList[2] = "皮肤病";

        // 根据显示角色map展示
        dto.patientShowStatus = true;
        dto.doctorShowStatus = false;

        message.content = JSONObject.toJSONString(dto);
    }
}
