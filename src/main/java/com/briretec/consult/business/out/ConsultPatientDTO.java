/*
 * Wraps a patient id and is Serializable, so it can travel inside ConversationInfoDTO.
 */
package com.briretec.consult.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConsultPatientDTO implements Serializable, IMTOPDataObject {
    public String patientId;
}
