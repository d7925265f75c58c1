/*
 * Reports the outcome of a member role change. Success shows the listener's title followed by the
 * success text, then asks the adapter's refresh listener to reload. Failure toasts the reason and
 * logs the error.
 */
package com.briretec.imuikit.group.member.adapter;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.im.callback.LogoutCallback;
import com.briretec.im.model.AHIMError;
import com.taobao.diandian.util.LogFacade;

class RoleUpdateCallback extends LogoutCallback {

    final MemberRoleClickListener listener;

    RoleUpdateCallback(MemberRoleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        MessageUtils.showToast(listener.title + "成功");

        // The role is not changed on the item locally, so without a refresh listener the list
        // keeps showing the old role until it is reloaded.
        if (listener.adapter.refreshListener != null) {
            listener.adapter.refreshListener.onSuccess();
        }
    }

    @Override
    public void onError(AHIMError error) {
        MessageUtils.showToast(error.getReason());
        LogFacade.error("GroupMembersAdapter", "updateGroupMemberRole failed: " + error);
    }
}
