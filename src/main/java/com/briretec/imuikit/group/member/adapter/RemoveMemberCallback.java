/*
 * Handles the result of removing a member. On success it deletes the item at the listener's
 * position from the adapter's list and notifies the list of the removal. On failure it toasts the
 * reason and logs the group cid.
 */
package com.briretec.imuikit.group.member.adapter;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.im.callback.LogoutCallback;
import com.briretec.im.model.AHIMError;
import com.taobao.diandian.util.LogFacade;

class RemoveMemberCallback extends LogoutCallback {

    final RemoveMemberClickListener listener;

    RemoveMemberCallback(RemoveMemberClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        MessageUtils.showToast("移出群聊成功");
        listener.adapter.notifyItemRemoved(listener.position);
        listener.adapter.getItems().remove(listener.position);
        // Rows after the removed index shift down by one; rebinding them makes the positions
        // captured in their click handlers match the new indices.
        listener.adapter.notifyItemRangeChanged(listener.position, listener.adapter.getItems().size() - 1);
    }

    @Override
    public void onError(AHIMError error) {
        MessageUtils.showToast(error.getReason());
        LogFacade.error("GroupMembersAdapter", "Remove from group " + listener.adapter.groupCid.cid + " failed");
    }
}
