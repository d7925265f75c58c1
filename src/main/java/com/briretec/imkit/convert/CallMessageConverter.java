/*
 * Turns a call-status message into a CallVO whose text may end with a callback hint. The payload
 * is read from the callStatusCard field of the raw JSON; when that field is empty, the whole raw
 * string is parsed as the call DTO instead. The hint is added only for the doctor role, and only
 * when the call's success flag is false.
 */
package com.briretec.imkit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.consult.ConsultSdk;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.dto.CallDTO;
import com.briretec.imkit.message.vo.CallVO;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.message.vo.MessageVO;

/**
 * 音视频消息转换器
 */
public class CallMessageConverter implements MessageConverter {

    private static final String DATA_VO_KEY = "callStatusCard";

    @Override
    public boolean convert(AHIMMessage message, MessageVO messageVO) {
        // 解析原始字符串
        JSONObject dataObj = JSON.parseObject(messageVO.originContent);
        String content = dataObj.getString(DATA_VO_KEY);

        // This fallback lets payloads that are not wrapped in a callStatusCard field still
        // convert, since the raw string itself is then parsed as the CallDTO.
        if (TextUtils.isEmpty(content)) {
            content = messageVO.originContent;
        }
        // This is reached only when both the wrapped field and the raw content are empty, so there
        // is nothing to parse.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // 解析为DTO
        CallDTO dto = JSON.parseObject(content, CallDTO.class);
        if (dto == null) {
            return false;
        }

        // 转换内部Model
        CallVO vo = new CallVO();
        vo.textContent = dto.text;

        // For example, with the doctor role, a non-empty text and success false, senderType 1 gets
        // the hint in bold markup and any other senderType gets it in a fixed colour; patients get
        // the text unchanged.
        if (ConsultSdk.isDoctorRole() && !TextUtils.isEmpty(vo.textContent) && !dto.success){
            if (messageVO.senderType == 1){
                vo.textContent = vo.textContent + "<strong> 点击回拨</strong>";  //点击回拨部分加粗
            }else {
                vo.textContent = vo.textContent + "<font color = '#00B386'> 点击回拨</font>";  //点击回拨部分字体颜色为 00B386
            }
        }

        messageVO.content = vo;
        return true;
    }

    private void mockMessageDO(AHIMMessage message) {
        CallDTO dto = new CallDTO();
        dto.text = "通话时长 10:26";
        message.content =  JSONObject.toJSONString(dto);
    }
}
