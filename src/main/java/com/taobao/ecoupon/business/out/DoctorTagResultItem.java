/*
 * One tag row: code, name, type, patient count and brief, an isSelected flag, and string
 * timestamps.
 */
package com.taobao.ecoupon.business.out;

public class DoctorTagResultItem {

    public String tagCode;
    public String tagName;
    public String tagType;
    public int patientNum;
    public String patientBrief;
    public boolean isSelected;
    public String doctorId;
    public String gmtCreate;
    public String gmtModified;
}
