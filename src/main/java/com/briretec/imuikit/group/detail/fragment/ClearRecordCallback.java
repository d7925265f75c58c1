/*
 * Reports the result of the clear-record request with a toast. On success it also posts an
 * OptionalText event with the fragment's conversation id on the default EventBus.
 */
package com.briretec.imuikit.group.detail.fragment;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.im.callback.IdCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.imuikit.event.OptionalText;
import de.greenrobot.event.EventBus;

class ClearRecordCallback extends IdCallback {

    final ClearRecordConfirmListener action;

    ClearRecordCallback(ClearRecordConfirmListener action) {
        this.action = action;
    }

    @Override
    public void onSuccess(String aString) {
        MessageUtils.showToast("清空聊天记录成功");
        // Reaches the id through the confirm listener's fragment, so that fragment's cid must
        // already be set, which onCreate does.
        EventBus.getDefault().post(new OptionalText(action.fragment.cid.cid));
    }

    @Override
    public void onError(String cid, AHIMError error) {
        MessageUtils.showToast("清空聊天记录失败");
    }
}
