/*
 * Public fields with preset String defaults for bizType, outerIdType and serviceType; userId and
 * outerId stay null until assigned.
 */
package com.taobao.selvodor.dr.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class RegistrationDetailInData extends DianApiInData{

    public String bizType = "1";
    public String userId;
    public String outerIdType = "1";
    public String outerId;
    public String serviceType = "9";
}
