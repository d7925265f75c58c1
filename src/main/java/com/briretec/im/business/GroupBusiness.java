/*
 * Sends group edits for a conversation: renaming it, changing its icon, leaving it, and changing a
 * member's nickname. Every method fills a DCIMBaseInData with the domain and cid from the AHIMCid
 * plus key/value params, and marks it version 1.0. It then starts the request with the caller's
 * listener, passes the request object back as the extra value, and has the reply parsed as
 * AHIMUserInfoOutData.
 */
package com.briretec.im.business;

import com.briretec.imkit.business.outData.AHIMUserInfoOutData;
import com.briretec.im.dc.business.in.DCIMBaseInData;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMUserId;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class GroupBusiness extends TaobaoInstanceBusiness {

    // Remote request
    // 请求更新群头像的接口、更新群名的接口
    public final static String API_UPDATE_CONVERSATION = "mtop.briretec.common.im.conversation.updateConversation";
    // 请求更新群成员信息的接口
    public final static String API_UPDATE_USER_INFO = "mtop.briretec.common.im.member.updateConversationUserInfo";
    // 请求退出群的接口
    public final static String API_LEAVE_GROUP = "mtop.briretec.common.im.member.leaveConversationUser";

    public final static int REQUEST_TYPE_LEAVE_GROUP = 1;

    public final static int REQUEST_TYPE_UPDATE_GROUP_TITLE = 2;

    public final static int REQUEST_TYPE_UPDATE_GROUP_ICON = 3;

    /**
     * Title and icon updates call the same API. They differ only in the param key ("title" or
     * "icon") and the type code (2 or 3), so a listener must use the type code to tell which
     * update finished.
     */
    public RemoteRequest updateGroupTitle(AHIMCid cid, String title, RequestListener listener) {
        DCIMBaseInData inData = new DCIMBaseInData();
        inData.setAPI_NAME(API_UPDATE_CONVERSATION);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.domain = cid.domain;
        inData.addDataParam("cid", cid.cid);
        inData.addDataParam("title", title);
        return startRequest(inData, AHIMUserInfoOutData.class, REQUEST_TYPE_UPDATE_GROUP_TITLE, inData, listener);
    }

    public RemoteRequest updateGroupIcon(AHIMCid cid, String iconUri, RequestListener listener) {
        DCIMBaseInData inData = new DCIMBaseInData();
        inData.setAPI_NAME(API_UPDATE_CONVERSATION);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.domain = cid.domain;
        inData.addDataParam("cid", cid.cid);
        inData.addDataParam("icon", iconUri);
        return startRequest(inData, AHIMUserInfoOutData.class, REQUEST_TYPE_UPDATE_GROUP_ICON, inData, listener);
    }

    /**
     * Only the cid is sent as a param; no user id is added for the member who leaves.
     */
    public RemoteRequest leaveGroup(AHIMCid cid, RequestListener listener) {
        DCIMBaseInData inData = new DCIMBaseInData();
        inData.setAPI_NAME(API_LEAVE_GROUP);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.domain = cid.domain;
        inData.addDataParam("cid", cid.cid);
        return startRequest(inData, AHIMUserInfoOutData.class, REQUEST_TYPE_LEAVE_GROUP, inData, listener);
    }

    // updateMember
    public RemoteRequest updateGroupMemberNick(AHIMCid cid, AHIMUserId uid, String name, RequestListener listener) {
        // The member to update is identified by updateUserRole plus updateUserId, and nickName
        // carries the new name. cid and uid must be non-null because both are read
        // unconditionally.
        DCIMBaseInData inData = new DCIMBaseInData();
        inData.setAPI_NAME(API_UPDATE_USER_INFO);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.domain = cid.domain;
        inData.addDataParam("cid", cid.cid);
        inData.addDataParam("updateUserRole", uid.role);
        inData.addDataParam("updateUserId", uid.uid);
        inData.addDataParam("nickName", name);
        return startRequest(inData, AHIMUserInfoOutData.class, REQUEST_TYPE_LEAVE_GROUP, inData, listener);
    }

}
