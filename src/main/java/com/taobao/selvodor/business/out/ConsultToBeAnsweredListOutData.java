/*
 * One page of consultations awaiting an answer, with the page number, page size and total count.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConsultToBeAnsweredListOutData implements IMTOPDataObject {
    public int currentPageNum;
    public List<ConsultToBeAnsweredOutData> data;
    public int pageSize;
    public int totalCount;
}
