/*
 * Request that adds one doctorId, set through its only setter, to DianApiInData.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class FindDoctorTagInData extends DianApiInData {
    private String doctorId;

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }
}
