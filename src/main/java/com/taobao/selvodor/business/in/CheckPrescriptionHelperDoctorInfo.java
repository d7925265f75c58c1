/*
 * Plain holder for the prescribing doctor's hospital id and doctor id, plus a list of department
 * names.
 */
package com.taobao.selvodor.business.in;

import java.util.List;

public class CheckPrescriptionHelperDoctorInfo {

    /**
     * 医院id
     */
    public String hospitalId;

    /**
     * 医生id
     */
    public String doctorId;
    /**
     * 科室名字
     */
    public List<String> deptNames;
}
