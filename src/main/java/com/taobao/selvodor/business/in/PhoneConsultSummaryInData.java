/*
 * Request for sending a phone consultation summary as a message, with content holding a JSON
 * string.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * 发送文本消息接口
 */
public class PhoneConsultSummaryInData extends DianApiInData {

    //患者用户id
    public String patientUserId;

    //会话id
    public String sessionId;

    //业务来源
    public String bizType;
	
	  //消息内容，ConsultAnswerContent 组装json
    public String content;

    /**
     * rsType has no initializer here, so it is 0 unless set.
     */
    public int rsType;
}
