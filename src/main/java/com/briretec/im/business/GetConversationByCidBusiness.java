/*
 * Fetches one conversation by its cid, and can ask the server for extra parts: members, @ info,
 * last read message, red-packet info and mute state.
 */
package com.briretec.im.business;

import com.briretec.im.business.in.AHIMGetConversationInData;
import com.briretec.im.business.out.AHIMGetConversationOutData;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMConversationFetchParam;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class GetConversationByCidBusiness extends TaobaoInstanceBusiness {
    private static final String TAG = GetConversationByCidBusiness.class.getName();
    // 根据 cid 获取会话 api name
    public final static String API_GET_CONVERSATION = "mtop.briretec.common.im.conversation.getConversationByCid";

    // 根据Cid获取会话数据
    public final static int TYPE_GET_CONVERSATION = 100;

    /**
     * Only this cid's domain is used here, to bind the instance. The cid for the lookup is given
     * again to getConversationByCid.
     */
    public GetConversationByCidBusiness(AHIMCid cid) {
        super(cid.domain);
    }

    public RemoteRequest getConversationByCid(AHIMCid cid, AHIMConversationFetchParam fetchParam, RequestListener listener) {
        AHIMGetConversationInData data = new AHIMGetConversationInData();
        data.domain = cid.domain;
        data.cid = cid.cid;
        // With no fetchParam, every fetch* field keeps its default in the request object. With
        // one, all six values are copied over as they are.
        if (fetchParam != null) {
            data.fetchUserIds = fetchParam.fetchUserIds;
            data.fetchUserCount = fetchParam.fetchUserCount;
            data.fetchAtInfo = fetchParam.fetchAtInfo;
            data.fetchLatestReadMid = fetchParam.fetchLatestReadMid;
            data.fetchRedPacketInfo = fetchParam.fetchRedPacketInfo;
            data.fetchMuteState = fetchParam.fetchMuteState;
        }
        data.setNEED_ECODE(true);
        data.setAPI_NAME(API_GET_CONVERSATION);
        data.setVERSION("1.1");
        return startRequest(data, AHIMGetConversationOutData.class, TYPE_GET_CONVERSATION, data, listener);
    }
}
