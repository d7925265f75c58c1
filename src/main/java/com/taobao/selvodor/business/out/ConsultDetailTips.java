/*
 * Serializable tip flags and texts for the patient and doctor sides; a non-empty doctorText is
 * what lets ConsultDetailListItem pick DoctorHintRenderer.
 */
package com.taobao.selvodor.business.out;

import java.io.Serializable;

public class ConsultDetailTips implements Serializable {
    public boolean patientShowStatus;
    public boolean doctorShowStatus;
    public String patentText;
    public String doctorText;
}
