/*
 * Bundles a user id plus an outer id and its type as public string fields.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class ConsultPhoneCallPatientInData extends DianApiInData {
    public String userId;
    public String outerId;
    public String outerIdType;
}
