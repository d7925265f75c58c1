/*
 * Converts an invite-review card from the inviteReview field into a DinamicXVO that names a render
 * template and carries the DTO as JSON. The template comes from the dinamicXTemplate value in the
 * ah_consult_config group, read as a JSON object whose keys are reply types and whose values are
 * DinamicXVO definitions. With no config, or no entry for this message's reply type, the default
 * ah_consult_invite_comment_card name is used. Patients get null content before any parsing.
 */
package com.briretec.imkit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ValueLookup;
import com.briretec.consult.ConsultSdk;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.dto.CardInviteEvaluationDTO;
import com.briretec.imkit.message.vo.DinamicXVO;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.utils.ReplyCiteHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 邀评卡片
 */
public class CardInviteEvaluationConverter implements MessageConverter {

    private final static String DATA_VO_KEY = "inviteReview";

    @Override
    public boolean convert(AHIMMessage message, MessageVO messageVO) {

        // 患者端不展示，屏蔽
        if (ConsultSdk.isPatientRole()) {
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
        CardInviteEvaluationDTO dto = JSON.parseObject(content, CardInviteEvaluationDTO.class);
        if (dto == null) {
            return false;
        }

        // The parsed DTO is turned back into a JSONObject, so renderContent holds the DTO's own
        // serialised fields rather than the raw wrapped string.
        JSONObject renderContent = (JSONObject)JSONObject.toJSON(dto);

        // 根据配置切换DinamicX模板
        String dinamicXTemplate = ServiceRegistry.getInstance().get(ValueLookup.class).getStringValue("ah_consult_config","dinamicXTemplate");

        DinamicXVO dinamicXVO = null;
        if(TextUtils.isEmpty(dinamicXTemplate)) {
            dinamicXVO = new DinamicXVO();
            dinamicXVO.name = "ah_consult_invite_comment_card";
        } else {
            JSONObject dinamicXTemplateJson = JSONObject.parseObject(dinamicXTemplate);
            // The lookup key is the reply type from ReplyCiteHelper, turned into a string; for
            // example, if it yields 3, the entry under "3" is used.
            String subDinamicTemplateStr = dinamicXTemplateJson.getString(String.valueOf(ReplyCiteHelper.parseReplyType(messageVO.msgType)));
            // A missing or empty entry falls back to the same default name as an empty config, so
            // every path ends with a template chosen.
            if (!TextUtils.isEmpty(subDinamicTemplateStr)){
                dinamicXVO = JSONObject.parseObject(subDinamicTemplateStr, DinamicXVO.class);
            } else {
                dinamicXVO = new DinamicXVO();
                dinamicXVO.name = "ah_consult_invite_comment_card";
            }
        }

        // renderContent is attached after either branch, so the same render data goes with
        // whichever template was picked.
        dinamicXVO.renderContent = renderContent;
        messageVO.content = dinamicXVO;
        return true;
    }

    private void mockMessageDO(AHIMMessage message) {
        CardInviteEvaluationDTO dto = new CardInviteEvaluationDTO();
        dto.doctorShowStatus = true;
        dto.doctorTitle = "已发送邀评给患者";
        dto.doctorText = "患者会对您本次问诊服务作出评价";
        Map<String,String> content = new HashMap<>();
        content.put("inviteReview", JSONObject.toJSONString(dto));
        message.content = JSONObject.toJSONString(content);
    }
}
