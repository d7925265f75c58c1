/*
 * Every method builds a body, either a typed request object or a map from convBody with extra
 * keys, and posts it as JSON through InDataBuilder.buildBody. Each api has its own reply class and
 * a fixed request id: 1000, 1001, then 1005 to 1014. LiveBusiness and NickBusinessRequest continue
 * the numbering with 1015 and 1016. A page that shares one listener across these requests must
 * branch on the id. Where a tag is passed, it comes back with the answer so that calls under the
 * same id can be told apart.
 */
package com.briretec.lights.business;

import com.briretec.im.business.TaobaoInstanceBusiness;
import com.briretec.lights.business.in.RequestGroupInfoBody;
import com.briretec.lights.business.in.RequestUserListBody;
import com.briretec.lights.business.out.ConvertUidOutData;
import com.briretec.lights.business.out.GroupUserListOutData;
import com.briretec.lights.business.out.LightsCommonOutData;
import com.briretec.lights.business.out.LightsMarkGroupDynamicOutData;
import com.briretec.lights.business.out.LightsUserInfoOutData;
import com.briretec.lights.business.out.LiveStatusOutData;
import com.briretec.lights.business.out.SubscriptionDoctorOutWrapper;
import com.briretec.lights.business.out.group.GroupJoinOperationInfoData;
import com.briretec.lights.business.out.group.GroupOutData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群聊页面的请求：群信息、入群、群内用户、直播状态、公告已读；请求标识 1000 起，
 * 由各页面的 onSuccess / onError 按标识分支
 */
public class NoticeBusiness extends TaobaoInstanceBusiness {
    public static final String API_USER_LIST = "mtop.briretec.iflow.lights.group.user.list";
    public static final String API_GROUP_INFO = "mtop.briretec.iflow.lights.group.info";
    public static final String API_CONVERT_UID = "mtop.briretec.iflow.lights.user.convert";
    public static final String API_JOIN_GROUP = "mtop.briretec.iflow.lights.group.join";
    public static final String API_JOIN_GUIDE = "mtop.briretec.iflow.lights.group.join.guide";
    public static final String API_GROUP_USER_INFO = "mtop.briretec.iflow.lights.group.user.info";
    public static final String API_MARK_NOTICE_READ = "mtop.briretec.iflow.lights.notice.read";
    public static final String API_MARK_ACTIVITY_READ = "mtop.briretec.iflow.lights.activity.read";
    public static final String API_ITEM_CLICK = "mtop.briretec.iflow.lights.group.click";
    public static final String API_LIVE_STATUS = "mtop.briretec.iflow.lights.live.status";
    public static final String API_LIVING_SYS_MSG = "mtop.briretec.iflow.lights.live.sysmsg.send";
    public static final String API_SUBSCRIPTION_DOCTORS = "mtop.briretec.iflow.lights.doctor.subscription.list";

    public RemoteRequest requestUserList(RequestUserListBody body) {
        // The typed body carries its own conversation, paging and nickname fields; the answer is
        // read as GroupUserListOutData under id 1000.
        return startPostRequest(InDataBuilder.buildBody(body, API_USER_LIST), GroupUserListOutData.class, 1000);
    }

    public RemoteRequest requestGroupInfo(RequestGroupInfoBody body) {
        // Group info request under id 1001; the answer is parsed as GroupOutData.
        return startPostRequest(InDataBuilder.buildBody(body, API_GROUP_INFO), GroupOutData.class, 1001);
    }

    /**
     * Asks for the app user ids of the given group user ids; tag comes back as the request
     * context of the answer.
     */
    public RemoteRequest convertUids(List<String> userIds, Object tag) {
        Map<String, Object> body = new HashMap<>();
        // The list goes into the map as is, and buildBody's JSON serialization turns it into a
        // JSON array under user_ids.
        body.put("user_ids", userIds);
        return startPostRequest(InDataBuilder.buildBody(body, API_CONVERT_UID), ConvertUidOutData.class, 1005, tag);
    }

    public RemoteRequest convertUid(String userId) {
        // The single-id form sends a one-element list with no tag. It shares id 1005 with
        // convertUids, so only the tag tells a batch answer from a single one.
        return convertUids(java.util.Collections.singletonList(userId), null);
    }

    public RemoteRequest requestJoinGroup(String conversationType, String conversationId) {
        // Both type and id are sent here; the answer is the common reply under id 1006.
        return startPostRequest(InDataBuilder.buildBody(convBody(conversationType, conversationId), API_JOIN_GROUP),
                LightsCommonOutData.class, 1006);
    }

    /** The join guide shown after the user has joined the group. */
    public RemoteRequest requestGroupStatus(String conversationId) {
        // Passing null as the type makes convBody omit conversation_type, so only conversation_id
        // is sent, under id 1007.
        return startPostRequest(InDataBuilder.buildBody(convBody(null, conversationId), API_JOIN_GUIDE),
                GroupJoinOperationInfoData.class, 1007);
    }

    /** The user's own info in the group (group nickname, mute state). */
    public RemoteRequest requestLoopGroupInfo(String conversationType, String conversationId) {
        // Sends type and id, and reads the answer as LightsUserInfoOutData under id 1008.
        return startPostRequest(InDataBuilder.buildBody(convBody(conversationType, conversationId), API_GROUP_USER_INFO),
                LightsUserInfoOutData.class, 1008);
    }

    public RemoteRequest markNoticeRead(String conversationType, String conversationId, String noticeId) {
        Map<String, Object> body = convBody(conversationType, conversationId);
        // notice_id is added to the map from convBody before serialization, so all three keys end
        // up in one JSON object.
        body.put("notice_id", noticeId);
        return startPostRequest(InDataBuilder.buildBody(body, API_MARK_NOTICE_READ),
                LightsMarkGroupDynamicOutData.class, 1009);
    }

    public RemoteRequest markActivityRead(String activityId) {
        // This body has no conversation fields, only activity_id; the answer comes under id 1010.
        Map<String, Object> body = new HashMap<>();
        body.put("activity_id", activityId);
        return startPostRequest(InDataBuilder.buildBody(body, API_MARK_ACTIVITY_READ),
                LightsMarkGroupDynamicOutData.class, 1010);
    }

    public RemoteRequest requestItemClick(String conversationType, String conversationId) {
        // Reports a tap on a group item under id 1011 and reads the common reply.
        return startPostRequest(InDataBuilder.buildBody(convBody(conversationType, conversationId), API_ITEM_CLICK),
                LightsCommonOutData.class, 1011);
    }

    public RemoteRequest requestLiveStatus(String conversationId) {
        // Only the conversation id is sent, with no type; the answer is read as LiveStatusOutData
        // under id 1012.
        return startPostRequest(InDataBuilder.buildBody(convBody(null, conversationId), API_LIVE_STATUS),
                LiveStatusOutData.class, 1012);
    }

    /** Posts the "living" system message into the group; data "true" means it was sent. */
    public RemoteRequest sendLivingSysMsg(String conversationId, String content) {
        Map<String, Object> body = convBody(null, conversationId);
        // content goes in as given, beside conversation_id; the common reply arrives under id
        // 1013.
        body.put("content", content);
        return startPostRequest(InDataBuilder.buildBody(body, API_LIVING_SYS_MSG), LightsCommonOutData.class, 1013);
    }

    public RemoteRequest querySubscriptionDoctors(List<String> targets, Object tag) {
        Map<String, Object> body = new HashMap<>();
        // targets becomes a JSON array; the answer is SubscriptionDoctorOutWrapper under id 1014,
        // and the tag is returned with it.
        body.put("targets", targets);
        return startPostRequest(InDataBuilder.buildBody(body, API_SUBSCRIPTION_DOCTORS),
                SubscriptionDoctorOutWrapper.class, 1014, tag);
    }

    /**
     * Each call returns a new mutable map, so callers can add their own keys to it. A null type is
     * left out rather than put, while the id is always put, even when it is null. Other classes in
     * this package use it as well.
     */
    static Map<String, Object> convBody(String conversationType, String conversationId) {
        Map<String, Object> body = new HashMap<>();
        if (conversationType != null) {
            body.put("conversation_type", conversationType);
        }
        body.put("conversation_id", conversationId);
        return body;
    }
}
