/*
 * Builds the remote calls that a doctor's screen issues for its contact list, red-dot counts, the
 * fast-consult dispatch pool and grabbing an order from that pool. Each method sets the ECODE
 * flag, an API name and a version on an input object and passes it to the inherited startRequest
 * with a result class and a request-type constant. None of them sets NEED_SESSION.
 */
package com.taobao.selvodor.dr.business;

import android.content.Context;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.dr.business.in.ContactsListInData;
import com.taobao.selvodor.dr.business.in.RobOrderInData;
import com.taobao.selvodor.dr.business.out.ContactsListOutData;
import com.taobao.selvodor.dr.business.out.FastConsultOrderOutData;
import com.taobao.selvodor.dr.business.out.RedDotNumOutData;
import com.taobao.selvodor.dr.business.out.RobOrderOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class RotateFetchBusiness extends BaseRemoteBusiness {
    /**
     * API names; the grab API stays private, while the other three are public.
     */
    public static final String GET_CONTACTS_LIST = "mtop.briretec.serviceitem.getContactList";
    public static final String GET_RED_DOT_NUM = "mtop.briretec.serviceitem.redDotNum";
    public static final String GET_FAST_CONSULT_LIST = "mtop.briretec.serviceitem.dispatchpool.list";
    private static final String API_ROB_ORDER = "mtop.briretec.serviceitem.dispatchpool.grab";
    /**
     * Request-type codes 300, 301, 303 and 772, handed to startRequest so the four calls can be
     * told apart.
     */
    public static final int TYPE_GET_CONTACTS_LIST = 301;
    public static final int TYPE_GET_RED_DOT_NUM = 300;
    public static final int TYPE_GET_FAST_CONSULT_ORDER_LIST = 303;
    public static final int s_RT_API_ROB_ORDER = 772;

    /**
     * Takes the context from the caller, unlike PatientServiceBusiness, which uses the application
     * object.
     */
    public RotateFetchBusiness(Context context) {
        super(context);
    }

    /**
     * Fills the protocol fields on the caller's own input object, so that object carries the API
     * name and version afterwards.
     */
    public RemoteRequest getContactsList(ContactsListInData contactsListInData) {
        contactsListInData.setNEED_ECODE(true);
        contactsListInData.setAPI_NAME(GET_CONTACTS_LIST);
        contactsListInData.setVERSION("2.0");
        return startRequest(contactsListInData, ContactsListOutData.class, TYPE_GET_CONTACTS_LIST);
    }

    /**
     * Sends doctorId and departId as named string parameters on a generic DianApiInData.
     */
    public RemoteRequest getRedDotNum(String doctorId,String departId){
        DianApiInData data = new DianApiInData();
        data.setNEED_ECODE(true);
        data.setAPI_NAME(GET_RED_DOT_NUM);
        data.addDataParam("doctorId",doctorId);
        data.addDataParam("departId",departId);
        data.setVERSION("2.0");
        return startRequest(data, RedDotNumOutData.class, TYPE_GET_RED_DOT_NUM);
    }

    public RemoteRequest getFastConsultOrder(String doctorId,int pageSize){
        DianApiInData data = new DianApiInData();
        data.setNEED_ECODE(true);
        data.setAPI_NAME(GET_FAST_CONSULT_LIST);
        data.addDataParam("doctorId",doctorId);
        // The int page size becomes a string parameter; for example 20 is sent as "20".
        data.addDataParam("pageSize",pageSize+"");
        data.setVERSION("2.0");
        return startRequest(data, FastConsultOrderOutData.class, TYPE_GET_FAST_CONSULT_ORDER_LIST);
    }

    /**
     * Grabs one dispatch-pool order by dispatchId for a department, using a dedicated input class
     * with public fields, and parses the reply as RobOrderOutData.
     */
    public RemoteRequest robOrder(long dispatchId,String departId){
        RobOrderInData data = new RobOrderInData();
        data.setVERSION("1.0");
        data.setNEED_ECODE(true);
        data.setAPI_NAME(API_ROB_ORDER);
        data.dispatchId = dispatchId;
        data.departId = departId;
        return startRequest(data, RobOrderOutData.class, s_RT_API_ROB_ORDER);
    }
}
