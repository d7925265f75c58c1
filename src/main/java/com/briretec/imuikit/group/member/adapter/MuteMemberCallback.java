/*
 * Handles the result of a mute or unmute request. On success it shows the action name followed by
 * the success text, flips isMute on the item at the stored position and redraws that row so its
 * label and mute tag update. On failure it toasts the server's reason and logs.
 */
package com.briretec.imuikit.group.member.adapter;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.im.callback.LogoutCallback;
import com.briretec.im.model.AHIMError;
import com.taobao.diandian.util.LogFacade;

class MuteMemberCallback extends LogoutCallback {

    final GroupMembersAdapter adapter;
    final String actionName;
    final int position;

    MuteMemberCallback(GroupMembersAdapter adapter, String actionName, int position) {
        this.adapter = adapter;
        this.actionName = actionName;
        this.position = position;
    }

    @Override
    public void onComplete() {
        MessageUtils.showToast(actionName + "成功");
        // Flipping matches the request, which sent the inverse of this flag, so a muted item
        // becomes unmuted.
        boolean isMute = adapter.getItems().get(position).isMute;
        adapter.getItems().get(position).isMute = !isMute;
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onError(AHIMError error) {
        MessageUtils.showToast(error.getReason());
        LogFacade.error("GroupMembersAdapter", "Change Mute state failed");
    }
}
