/*
 * Response data returning a sessionId, visitId and orderId together as strings.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class VolunteerConsultPoolGrabOutData implements IMTOPDataObject {
    public String sessionId;
    public String visitId;
    public String orderId;
}
