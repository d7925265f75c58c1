/*
 * Queries and changes whether the user follows a service account conversation. Both methods build
 * an unencoded version 1.0 request that carries domain and cid. Each then starts the request with
 * its own response class and request type: 1015 for the query and 1016 for the update.
 */
package com.briretec.imuikit.business;

import com.briretec.imuikit.business.out.QuerySubscriptionOutData;
import com.briretec.imuikit.business.out.SubscriptionOperationOutData;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class ServiceBusiness extends BaseRemoteBusiness{
    

    public static final String REQUEST_SUBSCRIPTION_STATUS = "mtop.briretec.common.message.platform.getUserCidStatus";

    public static final int TYPE_REQUEST_SUBSCRIPTION_STATUS = 1015;


    public static final String REQUEST_UPDATE_SUBSCRIPTION_STATUS = "mtop.briretec.common.message.platform.updateUserFocusStatus";


    public static final int TYPE_REQUEST_UPDATE_SUBSCRIPTION_STATUS = 1016;

    //获取对应角色服务号关注状态
    public RemoteRequest querySubscriptionStatus(String domain, String cid){
        DianApiInData data = new DianApiInData();
        data.setNEED_ECODE(false);
        data.setAPI_NAME(REQUEST_SUBSCRIPTION_STATUS);
        data.setVERSION("1.0");
        data.addDataParam("domain", domain);
        data.addDataParam("cid", cid);

        // The reply is parsed into QuerySubscriptionOutData, whose isFocused treats a reply with
        // no model as followed.
        return startRequest(data, QuerySubscriptionOutData.class, TYPE_REQUEST_SUBSCRIPTION_STATUS);
    }

    //关注、取消关注
    public RemoteRequest updateSubscriptionStatus(boolean isFocus, String domain, String bizType, String cid){
        DianApiInData data = new DianApiInData();
        data.setNEED_ECODE(false);
        data.setAPI_NAME(REQUEST_UPDATE_SUBSCRIPTION_STATUS);
        data.setVERSION("1.0");
        data.addDataParam("domain", domain);
        data.addDataParam("bizType", bizType);
        // The boolean becomes "1" for follow and "0" for unfollow, the same string form that the
        // update reply returns in isFocus.
        data.addDataParam("isFocus", isFocus ? "1" : "0");
        data.addDataParam("cid", cid);

        return startRequest(data, SubscriptionOperationOutData.class, TYPE_REQUEST_UPDATE_SUBSCRIPTION_STATUS);
    }
}
