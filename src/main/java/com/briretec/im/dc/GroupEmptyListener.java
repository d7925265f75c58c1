/*
 * Group-member API that does nothing. Every operation returns without doing any work and without
 * invoking its callback, so a caller waiting on that callback never gets a result. DCIMManager
 * uses it so that group calls are accepted but have no effect.
 */
package com.briretec.im.dc;

import com.briretec.im.AHIMGroupMemberApi;
import com.briretec.im.callback.GroupMembersCallback;
import com.briretec.im.callback.LogoutCallback;
import com.briretec.im.model.AHIMGroupLeave;
import com.briretec.im.model.AHIMGroupListMember;
import com.briretec.im.model.AHIMGroupManageMembers;
import com.briretec.im.model.AHIMGroupMemberUpdateRole;
import com.briretec.im.model.AHIMGroupMuteGroupMembers;
import com.briretec.im.model.AHIMUserId;

public class GroupEmptyListener implements AHIMGroupMemberApi {

    /**
     * The user id is not stored.
     */
    public GroupEmptyListener(AHIMUserId userId) {
    }

    @Override
    public void listGroupMembers(AHIMGroupListMember groupListQuery, GroupMembersCallback groupMembersCallback) {

    }

    @Override
    public void manageGroupMembers(AHIMGroupManageMembers groupManageMembers, LogoutCallback logoutCallback) {

    }

    @Override
    public void leaveGroup(AHIMGroupLeave groupLeave, LogoutCallback logoutCallback) {

    }

    @Override
    public void updateMemberRole(AHIMGroupMemberUpdateRole groupMemberUpdateRole, LogoutCallback logoutCallback) {

    }

    @Override
    public void muteGroupMembers(AHIMGroupMuteGroupMembers groupManageMembers, LogoutCallback logoutCallback) {

    }
}
