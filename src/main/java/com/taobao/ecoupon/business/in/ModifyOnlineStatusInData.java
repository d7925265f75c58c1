/*
 * Wraps a doctor id and an online flag in private fields with plain getters and setters, extending
 * DianApiInData.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * 更改在线状态
 */

public class ModifyOnlineStatusInData extends DianApiInData {

    /**
     * 在线状态
     */
    private String onOffFlag;

    private String doctorId;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getOnOffFlag() {
        return onOffFlag;
    }

    /**
     * No validation: any string, including null, is stored as given.
     */
    public void setOnOffFlag(String onOffFlag) {
        this.onOffFlag = onOffFlag;
    }
}
