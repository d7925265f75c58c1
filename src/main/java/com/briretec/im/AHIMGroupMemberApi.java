/*
 * Declares the group-member operations: listing members, changing a member's role, muting members,
 * removing members and leaving a group. Each takes a model object describing the request and
 * reports through a callback. Every call except listing reports through LogoutCallback.
 */
package com.briretec.im;

import com.briretec.im.callback.GroupMembersCallback;
import com.briretec.im.callback.LogoutCallback;
import com.briretec.im.model.AHIMGroupLeave;
import com.briretec.im.model.AHIMGroupListMember;
import com.briretec.im.model.AHIMGroupManageMembers;
import com.briretec.im.model.AHIMGroupMemberUpdateRole;
import com.briretec.im.model.AHIMGroupMuteGroupMembers;

/**
 * 群成员
 */
public interface AHIMGroupMemberApi {

    /**
     * 群成员列表
     *
     * @param model
     * @param callback
     */
    void listGroupMembers(AHIMGroupListMember model, GroupMembersCallback callback);

    /**
     * 更新群成员角色
     *
     * @param model
     * @param callback
     */
    void updateMemberRole(AHIMGroupMemberUpdateRole model, LogoutCallback callback);

    /**
     * 更新群成员状态
     *
     * @param model
     * @param callback
     */
    void muteGroupMembers(AHIMGroupMuteGroupMembers model, LogoutCallback callback);

    /**
     * 群成员操作(移出、踢出)
     *
     * @param model
     * @param callback
     */
    void manageGroupMembers(AHIMGroupManageMembers model, LogoutCallback callback);

    /**
     * Leaves the group described by the model, with the outcome delivered to LogoutCallback like
     * the other membership changes.
     */
    void leaveGroup(AHIMGroupLeave model, LogoutCallback callback);

}
