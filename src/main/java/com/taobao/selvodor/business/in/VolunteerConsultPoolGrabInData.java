/*
 * Request parameter holder extending DianApiInData with an integer type plus depart, doctor, user,
 * id and user index strings.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class VolunteerConsultPoolGrabInData extends DianApiInData {
    public int type;
    public String departId;
    public String doctorId;
    public String userId;
    public String id;
    public String userIndexId;
}
