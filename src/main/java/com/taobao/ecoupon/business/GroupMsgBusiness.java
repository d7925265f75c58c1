/*
 * Sends three group messaging calls: create a group message, query group messages as a list, and
 * create a mass dialog batch. Each method takes an in-data object built by the caller and
 * overwrites its API name, version, ECODE flag and SESSION flag before starting the request. A
 * caller who reuses one object for two calls therefore sends it with the later call's settings.
 * All three calls set NEED_SESSION, and each defers to $ipChange when that field is set.
 */
package com.taobao.ecoupon.business;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.network.business.DianRemoteBusinessExt;
import com.taobao.ecoupon.business.in.GroupMsgInData;
import com.taobao.ecoupon.business.in.MassInData;
import com.taobao.ecoupon.business.out.MassTextingListOutData;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.ecoupon.network.response.DdtResponseHelper;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.ProtocolEnum;

public class GroupMsgBusiness extends DianRemoteBusinessExt {
    public static transient /* synthetic */ IpChange $ipChange;
    public static final String API_CREATE_GROUP_MSG = "mtop.fmhealth.doctor.share.createGroupMsg";
    public static final String API_CREATE_MASS = "mtop.briretec.alidoc.followup.dialog.batchcreate";
    public static final String API_QUERY_GROUP_MSG = "mtop.fmhealth.doctor.groupmsg.queryGroupMsg";
    /**
     * The request types are 1 for create, 2 for query and 3 for mass, and each call passes its
     * type as a literal.
     */
    public static final int REQUEST_TYPE_API_CREATE_GROUP_MSG = 1;
    public static final int REQUEST_TYPE_API_CREATE_MASS = 3;
    public static final int REQUEST_TYPE_API_QUERY_GROUP_MSG = 2;

    public GroupMsgBusiness(Context application) {
        super(application);
    }

    public RemoteBusiness requestCreateGroupMsg(GroupMsgInData inData) {
        IpChange change = $ipChange;
        if (change != null) {
            return (RemoteBusiness) change.ipc$dispatch("requestCreateGroupMsg.(Lcom/taobao/ecoupon/business/in/GroupMsgInData;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this, inData});
        }
        // The caller's object is changed in place, so any API name or flags it already held are
        // replaced.
        inData.setAPI_NAME(API_CREATE_GROUP_MSG);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        // null is passed as the reply class, so only request type 1 marks this result.
        return startRequest(inData, null, 1);
    }

    /**
     * Takes the same GroupMsgInData type as the create call; only the API name, the reply class
     * and the request type differ.
     */
    public RemoteBusiness requestQueryGroupMsg(GroupMsgInData inData) {
        IpChange change = $ipChange;
        if (change != null) {
            return (RemoteBusiness) change.ipc$dispatch("requestQueryGroupMsg.(Lcom/taobao/ecoupon/business/in/GroupMsgInData;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this, inData});
        }
        inData.setAPI_NAME(API_QUERY_GROUP_MSG);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        // Replies to the query are read into MassTextingListOutData.
        return startRequest(inData, MassTextingListOutData.class, 2);
    }

    public RemoteBusiness requestCreateMass(MassInData inData) {
        IpChange change = $ipChange;
        if (change != null) {
            return (RemoteBusiness) change.ipc$dispatch("requestCreateMass.(Lcom/taobao/ecoupon/business/in/MassInData;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this, inData});
        }
        // MassInData is a different in-data type from the other two calls, but it gets the same
        // four settings.
        inData.setAPI_NAME(API_CREATE_MASS);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        // Only this call is sent by POST, and its API is under mtop.briretec rather than
        // mtop.fmhealth. It passes no reply class either.
        return startRequest(ProtocolEnum.HTTP, MethodEnum.POST, null, inData, new DdtResponseHelper(null), 3);
    }
}
