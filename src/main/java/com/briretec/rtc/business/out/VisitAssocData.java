/*
 * Visit links nested in CallIsLimitedOutData.visitAssoc; patient and visit ids are longs, the
 * doctor and session ids strings.
 */
package com.briretec.rtc.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class VisitAssocData implements IMTOPDataObject {
    public String doctorId;
    public long patientId;
    public String sessionId;
    public long visitId;
}
