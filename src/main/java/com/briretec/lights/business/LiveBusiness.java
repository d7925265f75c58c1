/*
 * Marks a live as read. The body holds the conversation id and live_id, with no type, because
 * convBody leaves out a null type. It is posted with id 1015, and the answer is read as
 * LightsMarkGroupDynamicOutData.
 */
package com.briretec.lights.business;

import com.briretec.im.business.TaobaoInstanceBusiness;
import com.briretec.lights.business.out.LightsMarkGroupDynamicOutData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.Map;

/**
 * 群内直播入口的请求：直播标记已读
 */
public class LiveBusiness extends TaobaoInstanceBusiness {
    public static final String API_MARK_LIVE_READ = "mtop.briretec.iflow.lights.live.read";

    public RemoteRequest markLiveRead(String conversationId, String liveId) {
        Map<String, Object> body = NoticeBusiness.convBody(null, conversationId);
        body.put("live_id", liveId);
        return startPostRequest(InDataBuilder.buildBody(body, API_MARK_LIVE_READ),
                LightsMarkGroupDynamicOutData.class, 1015);
    }
}
