/*
 * Sends a role change for one group member when its pop-menu item is tapped. It dismisses the
 * dialog first, then passes itself to RoleUpdateCallback, which reads the title and adapter from
 * it.
 */
package com.briretec.imuikit.group.member.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.briretec.im.model.AHIMGroupMemberUpdateRole;
import com.briretec.imuikit.group.member.data.GroupMemberItemVO;

class MemberRoleClickListener implements View.OnClickListener {

    final GroupMembersAdapter adapter;
    final DialogFragment fragment;
    final GroupMemberItemVO vo;
    final String groupRole;
    final String title;

    MemberRoleClickListener(GroupMembersAdapter adapter, DialogFragment fragment,
                            GroupMemberItemVO vo, String groupRole, String title) {
        this.adapter = adapter;
        this.fragment = fragment;
        this.vo = vo;
        this.groupRole = groupRole;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        if (fragment != null) {
            fragment.dismiss();
        }

        // The request is skipped when the group, the viewer id or the target uid is missing; the
        // dialog is already closed in every case.
        if (adapter.groupCid == null || adapter.currentUserId == null || TextUtils.isEmpty(vo.userId.uid)) {
            return;
        }
        
        AHIMGroupMemberUpdateRole updateRoleData = new AHIMGroupMemberUpdateRole();
        updateRoleData.cid = adapter.groupCid;
        updateRoleData.userToBeUpdate = vo.userId;
        // The value "2" or "3" comes from createRoleItem, based on whether the target is currently
        // a manager.
        updateRoleData.groupRole = this.groupRole;
        adapter.getImClient().getGroupMemberApi().updateMemberRole(updateRoleData,
                new RoleUpdateCallback(this));
    }
}
