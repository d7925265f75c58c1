/*
 * Manages group membership: paging through the member list, muting or unmuting members, adding and
 * removing members, and updating a member's nickname or group role. Each public method checks its
 * inputs first and returns null instead of a RemoteRequest when they fail, so callers must
 * null-check the result. Otherwise it fills a dedicated request object and starts it with the
 * caller's listener, passing that object as the extra value. AHIMUserId values are converted to
 * DCIMUid, with appUid set from uid, before they are sent. The type codes 1000 to 1003 are private
 * to this class.
 */
package com.briretec.im.business;

import android.text.TextUtils;

import com.briretec.im.business.in.GroupMemberBlockInData;
import com.briretec.im.business.in.GroupMemberInData;
import com.briretec.im.business.in.GroupMemberManageInData;
import com.briretec.im.business.in.GroupMemberUserInfoInData;
import com.briretec.im.business.out.GroupMembersOutData;
import com.briretec.im.business.out.NormalBooleanResult;
import com.briretec.im.dc.business.out.DCIMUid;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMUserId;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.List;

public class GroupManagerBusiness extends TaobaoInstanceBusiness {
    // api
    public final static String REQUEST_GROUP_USER_LIST = "mtop.briretec.common.im.member.getConversationUserByRole";
    public final static String REQUEST_GROUP_CHANGE_MEMBERS_BLOCK_STATE = "mtop.briretec.common.im.user.blockOrUnblock";
    public final static String REQUEST_GROUP_MANAGE_MEMBER = "mtop.briretec.common.im.member.manageConversationUser";
    public final static String REQUEST_GROUP_UPDATE_USER_INFO = "mtop.briretec.common.im.member.updateConversationUserInfo";
    // type
    private final static int TYPE_REQUEST_GET_USER_LIST = 1000;
    private final static int TYPE_REQUEST_CHANGE_MEMBERS_MUTE_STATE = 1001;
    private final static int TYPE_REQUEST_MANAGE_MEMBER = 1002;
    private final static int TYPE_REQUEST_UPDATE_USER_INFO = 1003;

    /**
     * Returns null for a null cid, an empty cid string, a negative page or a pageSize below 1.
     * Page 0 is accepted. fetchRole is sent as given and may be null.
     */
    public RemoteRequest getGroupMemberList(AHIMCid cid, List<Integer> fetchRole, int page, int pageSize, boolean fetchUserInfo, boolean getUserExt, RequestListener listener) {
        if (cid == null || TextUtils.isEmpty(cid.cid) || page < 0 || pageSize <= 0) {
            return null;
        }
        GroupMemberInData data = new GroupMemberInData();
        data.domain = cid.domain;
        data.cid = cid.cid;
        data.page = page;
        data.pageSize = pageSize;
        data.fetchRole = fetchRole;
        data.fetchUserInfo = fetchUserInfo;
        data.getUserExt = getUserExt;
        data.setNEED_ECODE(true);
        data.setAPI_NAME(REQUEST_GROUP_USER_LIST);
        data.setVERSION("1.0");
        return startRequest(data, GroupMembersOutData.class, TYPE_REQUEST_GET_USER_LIST, data, listener);
    }

    public RemoteRequest changeMembersMuteState(AHIMCid cid, boolean isMute, List<AHIMUserId> uids, String muteTips, RequestListener listener) {
        if (cid == null || uids == null || uids.isEmpty()) {
            return null;
        }
        GroupMemberBlockInData data = new GroupMemberBlockInData();
        data.domain = cid.domain;
        data.cid = cid.cid;
        // The request type is 1 to mute and 2 to unmute, and muteTips is sent as the reason.
        if (isMute) {
            data.type = 1;
        } else {
            data.type = 2;
        }
        data.userIDS = new ArrayList<>();
        // Each user is wrapped in a DCIMUid built from the AHIMUserId, and then appUid is set from
        // uid.uid. The input order is kept, and a null element would fail when uid.uid is read.
        for (AHIMUserId uid : uids) {
            DCIMUid DCIMUid = new DCIMUid(uid);
            DCIMUid.appUid = uid.uid;
            data.userIDS.add(DCIMUid);
        }
        data.reason = muteTips;
        data.setNEED_ECODE(true);
        data.setAPI_NAME(REQUEST_GROUP_CHANGE_MEMBERS_BLOCK_STATE);
        data.setVERSION("1.0");
        return startRequest(data, NormalBooleanResult.class, TYPE_REQUEST_CHANGE_MEMBERS_MUTE_STATE, data, listener);
    }

    public RemoteRequest manageMember(AHIMCid cid, List<AHIMUserId> addUsers, List<AHIMUserId> removeUsers, RequestListener listener) {
        // Goes ahead only when cid is non-null and at least one of the two lists has an entry. For
        // example, addUsers=[u1] with removeUsers=null sends only addUids, and removeUids stays at
        // its default.
        if (cid == null || ((addUsers == null || addUsers.isEmpty()) && (removeUsers == null || removeUsers.isEmpty()))) {
            return null;
        }
        GroupMemberManageInData data = new GroupMemberManageInData();
        data.domain = cid.domain;
        data.cid = cid.cid;
        if (addUsers != null && !addUsers.isEmpty()) {
            data.addUids = new ArrayList<>();
            for (AHIMUserId uid : addUsers) {
                DCIMUid DCIMUid = new DCIMUid(uid);
                DCIMUid.appUid = uid.uid;
                data.addUids.add(DCIMUid);
            }
        }
        if (removeUsers != null && !removeUsers.isEmpty()) {
            data.removeUids = new ArrayList<>();
            for (AHIMUserId uid : removeUsers) {
                DCIMUid DCIMUid = new DCIMUid(uid);
                DCIMUid.appUid = uid.uid;
                data.removeUids.add(DCIMUid);
            }
        }
        data.setNEED_ECODE(true);
        data.setAPI_NAME(REQUEST_GROUP_MANAGE_MEMBER);
        data.setVERSION("1.0");
        return startRequest(data, NormalBooleanResult.class, TYPE_REQUEST_MANAGE_MEMBER, data, listener);
    }

    // 更新ConversationUser的相关信息，如群昵称、群角色
    public RemoteRequest updateConversationUserInfo(AHIMCid cid, AHIMUserId uid, String nickName, String groupRole, RequestListener listener) {
        // Only the cid is checked. uid must also be non-null, because its uid and role are read
        // unconditionally just below.
        if (cid == null || TextUtils.isEmpty(cid.cid)) {
            return null;
        }
        GroupMemberUserInfoInData data = new GroupMemberUserInfoInData();
        data.domain = cid.domain;
        data.cid = cid.cid;
        data.updateUserId = uid.uid;
        data.updateUserRole = uid.role;
        // A null or empty nickName or groupRole leaves that field at its default, so one call can
        // change just the nickname or just the role.
        if (!TextUtils.isEmpty(nickName)) {
            data.nickName = nickName;
        }
        if (!TextUtils.isEmpty(groupRole)) {
            data.groupRole = groupRole;
        }
        data.setNEED_ECODE(true);
        data.setAPI_NAME(REQUEST_GROUP_UPDATE_USER_INFO);
        data.setVERSION("1.0");
        return startRequest(data, NormalBooleanResult.class, TYPE_REQUEST_UPDATE_USER_INFO, data, listener);
    }
}
