/*
 * One consultation awaiting an answer: identifiers for the order, session, user and visit, patient
 * display data, a description and a paidStd flag.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConsultToBeAnsweredOutData implements IMTOPDataObject {
    public String createTime;
    public String dialogType;
    public String diseaseDescription;
    public String orderId;
    public String patientName;
    public String patientPic;
    public String sessionId;
    public String userIndexId;
    public String userId;
    public String visitId;

    public boolean paidStd;

}
