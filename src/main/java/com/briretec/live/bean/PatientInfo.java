/*
 * Network data bean for one patient's current number, wait state and whether materials exist. The
 * next field lets instances link into a chain.
 */
package com.briretec.live.bean;

import com.taobao.ecoupon.network.DianApiInData;

public class PatientInfo extends DianApiInData {

    public String currNo;
    public String waitState;
    public boolean hasMaterial;
    /**
     * Link to another PatientInfo; the constructor leaves it null.
     */
    public PatientInfo next;

    public PatientInfo(String currNo, String waitState, boolean hasMaterial) {
        super();
        this.currNo = currNo;
        this.waitState = waitState;
        this.hasMaterial = hasMaterial;
    }
}
