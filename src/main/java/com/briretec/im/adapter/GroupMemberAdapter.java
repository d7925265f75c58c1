/*
 * Adapts the group-member API to business request objects. Each operation builds a fresh
 * GroupBusiness or GroupManagerBusiness, forwards fields of the request model, and passes a
 * listener that holds this adapter and the caller's callback. Results arrive later through those
 * listeners; the member-list listener calls back into toMembersData to turn a server page into the
 * API model. The adapter keeps the user id it was built with, in both the API form and the
 * converted AIM form.
 */
package com.briretec.im.adapter;

import android.text.TextUtils;

import com.alibaba.android.ark.AIMUserId;
import com.briretec.im.AHIMGroupMemberApi;
import com.briretec.im.business.GroupBusiness;
import com.briretec.im.business.GroupManagerBusiness;
import com.briretec.im.business.out.GroupMemberItemOutData;
import com.briretec.im.business.out.GroupMembersOutData;
import com.briretec.im.callback.GroupMembersCallback;
import com.briretec.im.callback.LogoutCallback;
import com.briretec.im.model.AHIMGroupLeave;
import com.briretec.im.model.AHIMGroupListMember;
import com.briretec.im.model.AHIMGroupManageMembers;
import com.briretec.im.model.AHIMGroupMember;
import com.briretec.im.model.AHIMGroupMemberUpdateRole;
import com.briretec.im.model.AHIMGroupMembersData;
import com.briretec.im.model.AHIMGroupMuteGroupMembers;
import com.briretec.im.model.AHIMUserId;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter implements AHIMGroupMemberApi {

    private AHIMUserId userId;
    private AIMUserId aiUserId;

    public GroupMemberAdapter(AHIMUserId uid) {
        userId = uid;
        aiUserId = ErrorConverter.toAIMUserId(userId);
    }

    @Override
    public void leaveGroup(AHIMGroupLeave data, LogoutCallback callback) {
        // A new business object is made per call, so concurrent requests share no request state
        // held in this adapter.
        GroupBusiness business = new GroupBusiness();
        business.leaveGroup(data.cid, new LeaveGroupCallback(this, callback));
    }

    @Override
    public void updateMemberRole(AHIMGroupMemberUpdateRole data,
            LogoutCallback callback) {
        GroupManagerBusiness business = new GroupManagerBusiness();
        // The third argument is passed as null; only the conversation id, the target user and the
        // group role come from the request model.
        business.updateConversationUserInfo(data.cid, data.userToBeUpdate, null,
                data.groupRole, new UpdateRoleCallback(this, callback));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void listGroupMembers(AHIMGroupListMember data,
            GroupMembersCallback callback) {
        GroupManagerBusiness business = new GroupManagerBusiness();
        // Paging values are forwarded unchanged; the listener gets one page back, and
        // toMembersData reports whether more pages remain.
        business.getGroupMemberList(data.cid,
                data.fetchRole,
                data.page,
                data.pageSize,
                data.fetchUserInfo,
                data.getUserExt, new MemberListCallback(this, callback));
    }

    /**
     * Returns null rather than an empty object when the page has no users, so the callback
     * receives onMembers(null) for an empty page. Otherwise isFinish is the inverse of hasMore: a
     * page with hasMore=false gives isFinish=true.
     */
    protected AHIMGroupMembersData toMembersData(GroupMembersOutData data) {
        if (data.users == null || data.users.size() == 0) {
            return null;
        }
        AHIMGroupMembersData membersData = new AHIMGroupMembersData();
        membersData.isFinish = !data.hasMore;
        membersData.operatorGroupRole = data.operatorGroupRole;
        membersData.members = toMemberList(data.users);
        return membersData;
    }

    /**
     * Copies each server item into an AHIMGroupMember with a new AHIMUserId built from appUid and
     * role, and returns null for null or empty input. Items with a null id or empty appUid are
     * skipped, so the list can be shorter than the input: three users, one with a blank appUid,
     * give two members, and the list is empty when every item is skipped.
     */
    private List<AHIMGroupMember> toMemberList(
            List<GroupMemberItemOutData> from) {

        if (null == from || 0 == from.size()) {
            return null;
        }
        List<AHIMGroupMember> memberList = new ArrayList<AHIMGroupMember>();
        for (GroupMemberItemOutData data : from) {
            if (null == data.userID || TextUtils.isEmpty(data.userID.appUid)) { // 去除
                // null
                // uid
                continue;
            }
            AHIMGroupMember item = new AHIMGroupMember();
            item.nickname = data.nickname;
            item.userId = new AHIMUserId();
            item.userId.uid = data.userID.appUid;
            item.userId.role = data.userID.role;
            item.groupRole = data.groupRole;
            item.isMute = data.isMute;
            item.avatarUrl = data.icon;
            item.tagList = data.tags;
            item.joinTime = data.joinTime;
            item.modifyTime = data.modifyTime;
            memberList.add(item);
        }
        return memberList;
    }

    @Override
    public void manageGroupMembers(AHIMGroupManageMembers data,
            LogoutCallback callback) {
        GroupManagerBusiness business = new GroupManagerBusiness();
        // Additions and removals go out in one request; the listener treats a missing or false
        // boolean result as failure.
        business.manageMember(data.cid, data.addUids, data.removeUids,
                new ManageMembersCallback(this, callback));
    }

    @Override
    public void muteGroupMembers(AHIMGroupMuteGroupMembers data,
            LogoutCallback callback) {
        GroupManagerBusiness business = new GroupManagerBusiness();
        // The same mute flag applies to every listed user id, and the reason is passed through
        // unchanged.
        business.changeMembersMuteState(data.cid, data.isMute, data.userIds,
                data.reason, new MuteMembersCallback(this, callback));
    }

}
