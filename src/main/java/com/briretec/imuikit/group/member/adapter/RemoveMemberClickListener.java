/*
 * Removes one member from the group through manageGroupMembers, sending a removal list that holds
 * only that user and no additions. The dialog is dismissed before anything else. The member's
 * bind-time position is kept so RemoveMemberCallback can delete the right row once the server
 * confirms.
 */
package com.briretec.imuikit.group.member.adapter;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.briretec.im.model.AHIMGroupManageMembers;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imuikit.group.member.data.GroupMemberItemVO;

import java.util.ArrayList;
import java.util.List;

class RemoveMemberClickListener implements View.OnClickListener {

    final GroupMembersAdapter adapter;

    final DialogFragment fragment;
    final GroupMemberItemVO vo;
    /**
     * The adapter index captured when the row was bound, later used by RemoveMemberCallback to
     * remove and renotify rows.
     */
    final int position;

    RemoveMemberClickListener(GroupMembersAdapter adapter, DialogFragment fragment, GroupMemberItemVO vo, int position) {
        this.adapter = adapter;
        this.fragment = fragment;
        this.vo = vo;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // Dismissing first closes the menu even when the request below is skipped.
        if (this.fragment != null) {
            this.fragment.dismiss();
        }

        // Without a group or a target user id there is nothing to send.
        if (adapter.groupCid == null || vo.userId == null) {
            return;
        }
        
        List<AHIMUserId> removeUsers = new ArrayList<>();
        removeUsers.add(vo.userId);

        // 移出群聊
        AHIMGroupManageMembers manageMembersParams = new AHIMGroupManageMembers();
        manageMembersParams.cid = adapter.groupCid;
        manageMembersParams.removeUids = removeUsers;
        // With no additions, this call only removes members.
        manageMembersParams.addUids = null;

        adapter.getImClient().getGroupMemberApi().manageGroupMembers(manageMembersParams,
                new RemoveMemberCallback(this));
    }
}
