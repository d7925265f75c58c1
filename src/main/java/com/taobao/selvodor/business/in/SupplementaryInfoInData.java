/*
 * Request parameter holder extending DianApiInData, with session, patient, business type, an
 * integer rsType and text content.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class SupplementaryInfoInData extends DianApiInData {
    public String sessionId;
    public String patientUserId;
    public String bizType;
    public int rsType;
    public String content;
}
