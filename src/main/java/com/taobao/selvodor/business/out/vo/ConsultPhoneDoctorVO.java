/*
 * Holds department and doctor IDs as strings, with a toString that lists both.
 */
package com.taobao.selvodor.business.out.vo;

public class ConsultPhoneDoctorVO {
    public String departId;

    public String doctorId;


    @Override
    public String toString() {
        return "ConsultPhoneDoctorVO{" +
                " departId=" + departId +
                ", doctorId=" + doctorId +
                '}';
    }
}
