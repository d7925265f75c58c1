/*
 * Response data for this order request: order, session and visit identifiers, callback type,
 * action and category code, the patient's info and the doctor id.
 */
package com.taobao.selvodor.dr.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RobOrderOutData implements IMTOPDataObject {
    /**
     * 订单id
     */
    public String orderId;
    /**
     * 回调类型
     */
    public int callType;
    public String sessionId;
    public String action;
    public String categoryCode;
    public long visitId;
    /**
     * 患者用户的信息
     */
    public PatientInfo patientInfo;


    public String uiend;
    public String doctorId;
}
