package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A patient under a tag: the name and the doctor's remark.
 */
public class PatientLaberData implements IMTOPDataObject {
    private String userName;
    private String remark;

    public String getUserName() {
        return userName;
    }

    public String getRemark() {
        return remark;
    }
}
