/*
 * Pairs a tag code with a tag name and a doctor id.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * 医生端修改患者标签名称
 */
public class ModifyPatientTagNameInData extends DianApiInData {
    public String tagCode;
    public String tagName;
    public String doctorId;
}
