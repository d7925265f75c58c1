/*
 * Request parameter holder extending DianApiInData carrying a depart id, a doctor id and an id.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class VolunteerConsultPoolUpdateCountInData extends DianApiInData {
    public String departId;
    public String doctorId;
    public String id;
}
