/*
 * MTOP response carrying the dispatched order list and waitGrabNum, an int count.
 */
package com.taobao.selvodor.dr.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FastConsultOrderOutData implements IMTOPDataObject {

    public List<FastConsultOrderItem> dispatchList;
    public int waitGrabNum;             //有多少订单待抢
}
