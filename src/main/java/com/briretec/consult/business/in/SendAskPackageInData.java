/*
 * Request data whose fields are all Strings, including totalRounds, useDays and chatHours, so
 * callers pass numbers as text.
 */
package com.briretec.consult.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class SendAskPackageInData extends DianApiInData {
    public String bizType;
    public String doctorName;
    public String doctorId;
    public String unitRounds;
    public String uiend;
    public String useDays;
    public String patientId;
    public String totalRounds;
    public String sessionId;
    public String chatHours;
}
