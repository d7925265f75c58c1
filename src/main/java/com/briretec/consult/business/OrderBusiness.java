/*
 * Starts the refund call for a visit and an order, the only remote request this BaseRemoteBusiness
 * subclass offers.
 */
package com.briretec.consult.business;

import com.briretec.consult.business.in.ConsultApiIndata;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class OrderBusiness extends BaseRemoteBusiness {
    public static final int REQUEST_TYPE_CLOS_ORDER = 1;
    public static final String API_CLOS_ORDER = "mtop.briretec.order.refund";

    /**
     * The method is named closeOrder, but it calls the refund API. It passes null as the response
     * class and uses request type 1.
     */
    public RemoteRequest closeOrder(String visitId, String bizOrderId) {
        ConsultApiIndata indata = new ConsultApiIndata();
        indata.setAPI_NAME(API_CLOS_ORDER);
        indata.setVERSION("1.0");
        indata.setNEED_ECODE(true);

        indata.addDataParam("bizOrderId", bizOrderId);
        indata.addDataParam("visitId", visitId);

        return startRequest(indata, null, REQUEST_TYPE_CLOS_ORDER);
    }

}
