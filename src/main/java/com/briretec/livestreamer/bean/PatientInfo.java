/*
 * A patient entry with a number, wait state and material flag; next can chain entries into a
 * singly linked list and starts out null.
 */
package com.briretec.livestreamer.bean;

public class PatientInfo {
    public String currNo;
    public String waitState;
    public boolean hasMaterial;
    public PatientInfo next;

    public PatientInfo(String currNo, String waitState, boolean hasMaterial) {
        this.currNo = currNo;
        this.waitState = waitState;
        this.hasMaterial = hasMaterial;
    }
}
