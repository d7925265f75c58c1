/*
 * Pairs a doctor id with a status string, both public fields.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class SwitchFollowUpInData extends DianApiInData {

    public String doctorId;
    public String status;//随访状态

}
