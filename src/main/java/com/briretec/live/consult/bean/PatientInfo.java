/*
 * One patient in a waiting queue, with a current number, a wait state and a material flag. The
 * next field points to the following patient, forming a singly linked list.
 */
package com.briretec.live.consult.bean;

public class PatientInfo {
    public String waitState;
    public String currNo;
    public boolean hasMaterial;
    public PatientInfo next;

    /**
     * @param waitState 候诊状态
     */
    public PatientInfo(String currNo, String waitState, boolean hasMaterial) {
        this.currNo = currNo;
        this.waitState = waitState;
        this.hasMaterial = hasMaterial;
    }
}
