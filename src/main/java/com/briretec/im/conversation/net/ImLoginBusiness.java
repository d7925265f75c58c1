/*
 * Builds and sends the IM login request for one app user id and domain, without ecode, and has the
 * reply parsed as an AIMAuthToken. The given listener receives the outcome, and the RemoteRequest
 * is returned to the caller.
 */
package com.briretec.im.conversation.net;

import com.alibaba.android.ark.AIMAuthToken;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class ImLoginBusiness extends BaseRemoteBusiness {
    public RemoteRequest imLogin(String appUid, String domain, RequestListener requestListener) {
        DianApiInData dianApiInData = new DianApiInData();
        dianApiInData.addDataParam("appUid", appUid);
        dianApiInData.addDataParam("domain", domain);
        dianApiInData.setNEED_ECODE(false);
        dianApiInData.setAPI_NAME("mtop.briretec.common.im.user.impaas.login");
        dianApiInData.setVERSION("1.0");
        return startRequest(dianApiInData, AIMAuthToken.class, 1000, dianApiInData, requestListener);
    }
}
