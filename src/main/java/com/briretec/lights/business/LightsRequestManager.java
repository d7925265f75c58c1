/*
 * Each method wraps its body with InDataBuilder.buildBody, which posts it as JSON. Every answer is
 * read as LightsCommonOutData under a fixed request id from 2000 to 2006, so callers can tell the
 * answers apart. The two toggle methods choose the api from the state the caller passes in. That
 * state must therefore be the one before the tap, not after it.
 */
package com.briretec.lights.business;

import com.briretec.im.business.TaobaoInstanceBusiness;
import com.briretec.lights.business.in.RequestAskQuestionBody;
import com.briretec.lights.business.in.RequestCollectionBody;
import com.briretec.lights.business.in.RequestDeleteQuestionBody;
import com.briretec.lights.business.in.RequestExpelBody;
import com.briretec.lights.business.in.RequestGrateBody;
import com.briretec.lights.business.in.RequestUserStatusBody;
import com.briretec.lights.business.out.LightsCommonOutData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.Map;

/**
 * 群消息上的操作：收藏、感谢、禁言、移出群、提问、删除问题、查询禁言状态；请求标识 2000 起，
 * 回复都是通用的 status / message / data，tag 原样作为回复的请求上下文
 */
public class LightsRequestManager extends TaobaoInstanceBusiness {
    public static final String API_COLLECT = "mtop.briretec.iflow.lights.message.collect";
    public static final String API_CANCEL_COLLECT = "mtop.briretec.iflow.lights.message.collect.cancel";
    public static final String API_GRATE = "mtop.briretec.iflow.lights.message.grate";
    public static final String API_CANCEL_GRATE = "mtop.briretec.iflow.lights.message.grate.cancel";
    public static final String API_MUTE = "mtop.briretec.iflow.lights.user.mute";
    public static final String API_EXPEL = "mtop.briretec.iflow.lights.user.expel";
    public static final String API_ASK_QUESTION = "mtop.briretec.iflow.lights.question.ask";
    public static final String API_DELETE_QUESTION = "mtop.briretec.iflow.lights.question.delete";
    public static final String API_USER_STATUS = "mtop.briretec.iflow.lights.user.status";

    /** collected: the message is collected now, so this cancels it. */
    public RemoteRequest submitCollection(RequestCollectionBody body, boolean collected, Object tag) {
        // For example, collected true sends API_CANCEL_COLLECT and false sends API_COLLECT. Both
        // use id 2000, so only the tag can carry back which one was sent.
        return startPostRequest(InDataBuilder.buildBody(body, collected ? API_CANCEL_COLLECT : API_COLLECT),
                LightsCommonOutData.class, 2000, tag);
    }

    /** liked: the user thanked for the message already, so this takes it back. */
    public RemoteRequest submitGrate(RequestGrateBody body, boolean liked, Object tag) {
        // Same rule as collection: liked true sends API_CANCEL_GRATE and false sends API_GRATE.
        // Both use id 2001, and the tag is the only way to tell them apart.
        return startPostRequest(InDataBuilder.buildBody(body, liked ? API_CANCEL_GRATE : API_GRATE),
                LightsCommonOutData.class, 2001, tag);
    }

    public RemoteRequest submitMuteStatus(RequestUserStatusBody body, Object tag) {
        // Only the body says what mute state to set; the tag comes back with the answer under id
        // 2002.
        return startPostRequest(InDataBuilder.buildBody(body, API_MUTE), LightsCommonOutData.class, 2002, tag);
    }

    public RemoteRequest submitExpel(RequestExpelBody body) {
        // Expel, ask and delete pass no tag, so the request ids 2003, 2004 and 2005 are all that
        // identify their answers.
        return startPostRequest(InDataBuilder.buildBody(body, API_EXPEL), LightsCommonOutData.class, 2003);
    }

    public RemoteRequest submitQuestion(RequestAskQuestionBody body) {
        return startPostRequest(InDataBuilder.buildBody(body, API_ASK_QUESTION), LightsCommonOutData.class, 2004);
    }

    public RemoteRequest deleteQuestion(RequestDeleteQuestionBody body) {
        return startPostRequest(InDataBuilder.buildBody(body, API_DELETE_QUESTION), LightsCommonOutData.class, 2005);
    }

    /** The data of the reply is the user in the group, with is_mute "1" when muted. */
    public RemoteRequest queryMuteStatus(String userId, String conversationId, int conversationType, Object tag) {
        // convBody puts the type as text, together with the conversation id. user_id is added to
        // the same fresh map before buildBody turns it into JSON.
        Map<String, Object> body = NoticeBusiness.convBody(String.valueOf(conversationType), conversationId);
        body.put("user_id", userId);
        return startPostRequest(InDataBuilder.buildBody(body, API_USER_STATUS), LightsCommonOutData.class, 2006, tag);
    }
}
