/*
 * Handles the leave-group result: a toast either way, and on success the app jumps to the message
 * tab of its main screen.
 */
package com.briretec.imuikit.group.detail.fragment;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.im.callback.LogoutCallback;
import com.briretec.im.model.AHIMError;

class LeaveGroupCallback extends LogoutCallback {

    final LeaveGroupConfirmListener action;

    LeaveGroupCallback(LeaveGroupConfirmListener action) {
        this.action = action;
    }

    @Override
    public void onComplete() {
        MessageUtils.showToast("退群成功");
        // Uses the fragment's context, so the fragment must still be attached when the result
        // arrives.
        PageJumpUtil.jumpToActivity(action.fragment.getContext(), "/native/main/tab?tabIndex=tabMessage");
    }

    @Override
    public void onError(AHIMError error) {
        MessageUtils.showToast("退群失败");
    }
}
