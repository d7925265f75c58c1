package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request parameters of the VolunteerConsultPool call.
 */
public class VolunteerConsultPoolInData extends DianApiInData {
    public String departId;
    public String doctorId;
}
