/*
 * Response body listing the time segments offered for a consultation.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConsultSelectTimeOutData implements IMTOPDataObject {
    public List<ConsultTimeSegData> result;
}
