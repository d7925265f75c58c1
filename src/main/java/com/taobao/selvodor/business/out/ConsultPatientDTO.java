/*
 * Serializable holder for a single patientId string, held by the consult detail response as
 * patientDTO.
 */
package com.taobao.selvodor.business.out;

import java.io.Serializable;

public class ConsultPatientDTO implements Serializable {
    public String patientId;
}
