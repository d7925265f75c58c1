package com.briretec.lights.business;

import com.briretec.im.business.TaobaoInstanceBusiness;
import com.briretec.lights.business.in.RequestChangeGroupNickBody;
import com.briretec.lights.business.out.LightsCommonOutData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

/**
 * 修改群昵称；回复的 message 为 "ok" 即成功
 */
public class NickBusinessRequest extends TaobaoInstanceBusiness {
    public static final String API_UPDATE_GROUP_NICK = "mtop.briretec.iflow.lights.group.nick.update";

    public RemoteRequest updateGroupNick(String nick, String conversationId, String conversationType) {
        // The body constructor takes type, then id, then nick, which is a different order from
        // this method's parameters.
        RequestChangeGroupNickBody body = new RequestChangeGroupNickBody(conversationType, conversationId, nick);
        // Posted as JSON with request id 1016; success is judged from the common reply's message.
        return startPostRequest(InDataBuilder.buildBody(body, API_UPDATE_GROUP_NICK), LightsCommonOutData.class, 1016);
    }
}
