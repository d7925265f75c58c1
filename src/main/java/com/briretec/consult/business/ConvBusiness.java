/*
 * Starts two conversation requests. One lists the user's service orders from a caller-supplied
 * DianApiInData, and the other creates a fulfilment conversation from a user id, visit id and
 * category code. Both go through the inherited startRequest with a request type for each call.
 */
package com.briretec.consult.business;

import com.briretec.consult.business.in.ConsultApiIndata;
import com.briretec.consult.business.out.DemoConvOutData;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class ConvBusiness extends BaseRemoteBusiness {
    public static final String API_CREATE_CONV = "mtop.briretec.alidoc.serviceful.commonFulfil.create";
    public static final String API_QUERY_CONV_LIST = "mtop.briretec.order.getUserServiceOrderList";

    public static final int REQUEST_TYPE_QUERY_CONV_LIST = 1;
    public static final int REQUEST_TYPE_CREATE_CONV = 2;

    /**
     * The caller fills in the query parameters. This method only overwrites the API name and sets
     * version "4.0" and NEED_ECODE on that same object.
     */
    public RemoteRequest requestConversationInfo(DianApiInData inData) {
        inData.setAPI_NAME(API_QUERY_CONV_LIST);
        inData.setVERSION("4.0");
        inData.setNEED_ECODE(true);
        return startRequest(inData,DemoConvOutData.class, REQUEST_TYPE_QUERY_CONV_LIST);
    }

    public RemoteRequest createConversation(String userId,String visitId,String categoryCode){
        ConsultApiIndata inData = new ConsultApiIndata();
        inData.setAPI_NAME(API_CREATE_CONV);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.addDataParam("userId", userId);
        inData.addDataParam("visitId", visitId);
        inData.addDataParam("categoryCode", categoryCode);
        // The literal 2 equals REQUEST_TYPE_CREATE_CONV.
        return startRequest(inData, null,2);
    }
}
