/*
 * Fetches a group conversation and its first members from the IM service and signals once when
 * both have arrived. Both requests start in the constructor. Their callbacks store results and
 * call notifyReady or notifyError, while setCallback registers the single listener and checks
 * readiness at once, so delivery works whichever comes first. toJson wraps the stored data and the
 * screen's short side in dp into a JSONObject for the page.
 */
package com.briretec.imuikit.group.detail.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.util.ScreenUtils;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMConversation;
import com.briretec.im.model.AHIMConversationFetchParam;
import com.briretec.im.model.AHIMGroupListMember;
import com.briretec.im.model.AHIMGroupMember;

import java.util.List;

/**
 * 群详情逻辑处理
 *
 */
public class GroupDetailPresenter implements DetailDataSource {

    static final String TAG = "com.briretec.imuikit.group.detail.a.a";

    protected AHIMServiceProvider imClient;

    protected AHIMCid cid;
    protected AHIMConversation conversation;
    protected List<AHIMGroupMember> members;

    /**
     * Holds at most one listener, cleared after its first onReady or onError.
     */
    protected ReadyCallback callback;

    public GroupDetailPresenter(AHIMServiceProvider imClient, AHIMCid cid) {
        this.imClient = imClient;
        this.cid = cid;

        // Both requests start here, so results may arrive before setCallback is called.
        fetchConversation();
        fetchMembers();
    }

    /**
     * 注册回调
     */
    @Override
    public void setCallback(ReadyCallback callback) {
        this.callback = callback;
        // Checks at once in case both results came in before the callback was set.
        notifyReady();
    }

    protected void notifyReady() {
        if (callback != null && isReady()) {
            callback.onReady();
            // Cleared so a second notifyReady after readiness cannot deliver twice.
            callback = null;
        }
    }

    protected void notifyError(String errorMsg) {
        if (callback != null) {
            callback.onError(errorMsg);
            // Cleared as well, so a result arriving after an error reaches no one.
            callback = null;
        }
    }

    protected boolean isReady() {
        // Ready only when both fetches have stored a value; an empty member list still counts.
        return conversation != null && members != null;
    }

    @Override
    public JSONObject toJson() {
        // Round-trips through a JSON string to get a JSONObject, giving
        // {"a":{"a":conversation,"b":members,"c":short side in dp}}.
        return JSON.parseObject(JSON.toJSONString(new DetailPayload(conversation, members)));
    }

    protected void fetchConversation() {
        AHIMConversationFetchParam param = new AHIMConversationFetchParam();
        param.fetchUserCount = true;
        // Asks for the user count and mute state along with the conversation.
        param.fetchMuteState = true;
        imClient.getConversationApi().fetchConversationList(cid, param, new FetchConversationCallback(this));
    }

    protected void fetchMembers() {
        AHIMGroupListMember param = new AHIMGroupListMember();
        param.cid = cid;
        param.page = 1;
        // Only the first page, at most four members, is requested.
        param.pageSize = 4;
        param.fetchUserInfo = true;
        param.getUserExt = true;
        imClient.getGroupMemberApi().listGroupMembers(param, new FetchMembersCallback(this));
    }

    public static class DetailPayload {

        // 字段名即 fastjson 序列化出的 JSON 键
        public DetailData a = new DetailData();

        public DetailPayload() {
        }

        public DetailPayload(AHIMConversation conversation, List<AHIMGroupMember> members) {
            a = new DetailData();
            a.a = conversation;
            a.b = members;
            // Short screen side converted from pixels to dp, computed when the payload is built.
            a.c = ScreenUtils.pxToDp(ScreenUtils.getScreenShortSide());
        }
    }

    // 字段名即 fastjson 序列化出的 JSON 键
    public static class DetailData {
        public AHIMConversation a;
        public List<AHIMGroupMember> b;
        public int c;
    }
}
