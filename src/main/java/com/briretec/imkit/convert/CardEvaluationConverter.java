/*
 * Converts a review card from the reviewCard field into a star count, tags and a satisfied flag.
 * Patients get null content before any parsing takes place.
 */
package com.briretec.imkit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.consult.ConsultSdk;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.dto.CardEvaluationDTO;
import com.briretec.imkit.message.vo.CardEvaluationVO;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.message.vo.MessageVO;

import java.util.Arrays;

/**
 * 评价卡片
 */
public class CardEvaluationConverter implements MessageConverter {

    private final static String DATA_VO_KEY = "reviewCard";

    /**
     * Only a star count strictly above this value counts as satisfied: 2.0 does not, while 2.5 and
     * 4.0 do.
     */
    private static final int SATISFY_THRESHOLD = 2;

    @Override
    public boolean convert(AHIMMessage message, MessageVO messageVO) {

        // 评价不允许用户看到，屏蔽用户
        if (ConsultSdk.isPatientRole()) {
            // This check comes before parsing, so the patient role never reaches the JSON code and
            // always gets true with null content.
            messageVO.content = null;
            return true;
        }

        // 解析原始字符串
        JSONObject dataObj = JSON.parseObject(messageVO.originContent);
        String content = dataObj.getString(DATA_VO_KEY);

        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // 解析为DTO
        CardEvaluationDTO dto = JSON.parseObject(content, CardEvaluationDTO.class);
        if (dto == null) {
            return false;
        }
        // 转换内部Model
        CardEvaluationVO vo = new CardEvaluationVO();
        if (!TextUtils.isEmpty(dto.labelNames)) {
            // The split accepts either the full-width or the ASCII comma, so "a,b，c" gives three
            // tags; an empty labelNames leaves tags unassigned.
            String[] tagsName = dto.labelNames.split("[，,]");
            vo.tags = Arrays.asList(tagsName);
        }

        // The score arrives as a string, so "4.0" becomes 4.0f before it is compared with
        // SATISFY_THRESHOLD.
        vo.starNum = Float.parseFloat(dto.score);
        vo.evaluationText = dto.scoreDesc;
        vo.supplements = dto.comment;
        vo.satisfactionStatus = vo.starNum > SATISFY_THRESHOLD;
        messageVO.content = vo;
        return true;
    }

    private void mockMessageDO(AHIMMessage message) {
        CardEvaluationDTO dto = new CardEvaluationDTO();
        dto.comment = "这里是补充内容";
        dto.score = "4.0";
        dto.labelNames = "回复及时,解答了问题,非常专业";
        dto.scoreDesc = "满意";

        message.content = JSONObject.toJSONString(dto);
    }
}
