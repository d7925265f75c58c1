/*
 * Request for posting a doctor's answer into a consultation session; rsType starts at 2 unless the
 * caller changes it.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class ConsultAnswerInData extends DianApiInData {

    //患者用户id
    public long patientUserId;

    //会话id
    public String sessionId;

    //消息内容，ConsultAnswerContent 组装json
    public String content;

    public int rsType = 2;
}
