/*
 * Reply to getRedialStatus: whether redialing is enabled, whether the visit is closed, and patient
 * and visit details with visitAssoc nested. Ids and age are longs and booleans default to false
 * when absent.
 */
package com.briretec.rtc.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CallIsLimitedOutData implements IMTOPDataObject {

    public boolean redialEnabled;
    public boolean visitClosed;
    public long patientId;
    public long orderId;
    public long visitId;
    public long patientAge;
    public String patientSex;
    public String patientPic;
    public String sessionId;
    public String patientName;
    public String diseaseDescription;
    public String encodedUid;
    public VisitAssocData visitAssoc;
}
