/*
 * Identifies a tag by its code together with a doctor id.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * 删除患者标签
 */
public class RemovePatientTagInData extends DianApiInData {
    public String tagCode;
    public String doctorId;
}
