/*
 * Prescription permission flags for a consult, with a protocol name and url, a category code and a
 * disable reason. allowAdvisoryPrescription and disabledAdvisoryPrescription are independent
 * fields, and each is read as given.
 */
package com.briretec.consult.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConsultPrescribePrivilege implements Serializable, IMTOPDataObject {
    public boolean allowAdvisoryPrescription;
    public boolean agreeProtocol;
    public String protocolName;
    public String protocolUrl;
    public String categoryCode;
    public boolean disabledAdvisoryPrescription;
    public String disabledAdvisoryPrescriptionReason;
}
