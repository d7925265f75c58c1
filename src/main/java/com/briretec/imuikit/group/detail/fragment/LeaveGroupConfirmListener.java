/*
 * On confirm, builds an AHIMGroupLeave for the fragment's cid and asks the group member API,
 * through the fragment's IM client, to leave, with LeaveGroupCallback reporting the result.
 */
package com.briretec.imuikit.group.detail.fragment;

import com.briretec.im.model.AHIMGroupLeave;
import com.briretec.imuikit.view.BottomConfirmDialog;

class LeaveGroupConfirmListener extends BottomConfirmDialog.ConfirmListenerAdapter {

    final GroupDetailFragment fragment;

    LeaveGroupConfirmListener(GroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        AHIMGroupLeave param = new AHIMGroupLeave("", fragment.cid);
        fragment.hideNotLoginView().getGroupMemberApi().leaveGroup(param, new LeaveGroupCallback(this));
    }
}
