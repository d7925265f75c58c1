/*
 * Renders a refused-answer message differently by role. For a patient, convert shows the message's
 * text field as a plain TextVO. For any other role it builds a DinamicXVO that uses either the
 * server template registered as 101_11 or the local ah_refuse_answer_card template. The parsed
 * JSON, with a fixed title and the doctor's text added, becomes the render data.
 */
package com.briretec.imkit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.consult.ConsultSdk;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.vo.DinamicXVO;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.dx.UiKitDXMgr;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.message.vo.TextVO;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

/**
 * @Description 拒绝回答转换类
 */
public class CardRefuseConverter implements MessageConverter {

    private static final String EXTENSION_KEY = "temp_key_for_extension";

    @Override
    public boolean convert(AHIMMessage messageDO, MessageVO messageVO) {
        JSONObject dataDO = JSON.parseObject(messageVO.originContent);
        // originContent that parses to null yields false before the role is checked.
        if (dataDO == null) {
            return false;
        }

        if (ConsultSdk.isPatientRole()) {
            messageVO.content = new TextVO(dataDO.getString("text"));
            return true;
        }

        // 医生端使用动态模板卡片，无模板地址时使用本地默认模板
        DXTemplateItem itemDO = UiKitDXMgr.getInstance().getTemplateItem("101_11");
        DinamicXVO vo = new DinamicXVO();

        // A server template is used only when its templateUrl is non-empty. Otherwise only the local
        // template name is set, and url and version stay unset.
        if (itemDO != null && !TextUtils.isEmpty(itemDO.templateUrl)) {
            vo.name = itemDO.name;
            vo.url = itemDO.templateUrl;
            vo.version = itemDO.version;
        } else {
            vo.name = "ah_refuse_answer_card";
        }
        // These puts modify the parsed JSON object in place before it becomes renderContent. text
        // is replaced only when doctorText is non-empty; otherwise the original text value stays.
        dataDO.put("title", "您拒绝回答");
        String text = dataDO.getString("doctorText");
        if (!TextUtils.isEmpty(text)) {
            dataDO.put("text", text);
        }
        vo.renderContent = dataDO;

        messageVO.content = vo;
        return true;
    }
}
