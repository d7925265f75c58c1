/*
 * Sends the request that updates a conversation's user-modify time on the server, identified by
 * the cid's domain and id, and reports to the listener passed in. MixConversationFetcher uses it
 * when a remote conversation is missing or not in normal status.
 */
package com.briretec.imkit.business;

import com.briretec.im.model.AHIMCid;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class MixBusiness extends BaseRemoteBusiness {

    public static final String API_UPDATE_REMOTE_CONV = "mtop.briretec.common.im.conversation.updateUserModifyTime";

    public static final int REQUEST_TYPE_UPDATE_REMOTE_CONV = 1;


    /**
     * 更新远程会话
     */
    public RemoteRequest updateRemoteConversation(AHIMCid cid, RequestListener remoteBusinessRequestListener) {
        DianApiInData apiInData = new DianApiInData();
        apiInData.setAPI_NAME(API_UPDATE_REMOTE_CONV);
        apiInData.setVERSION("1.0");
        apiInData.setNEED_ECODE(false);
        // cid is dereferenced here, so it must be non-null; its domain and cid fields become the
        // two request parameters.
        apiInData.addDataParam("domain", cid.domain);
        apiInData.addDataParam("cid", cid.cid);
        return this.startRequest(apiInData, null
                , REQUEST_TYPE_UPDATE_REMOTE_CONV, apiInData, remoteBusinessRequestListener);
    }
}
