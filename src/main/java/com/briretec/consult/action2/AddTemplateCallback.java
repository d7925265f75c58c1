/*
 * Reports through a toast whether adding a message as a quick-reply template succeeded or failed.
 */
package com.briretec.consult.action2;

import com.briretec.client.uitils.MessageUtils;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class AddTemplateCallback implements RequestListener {
    final AddTemplateClickListener clickListener;

    AddTemplateCallback(AddTemplateClickListener addTemplateClickListener) {
        clickListener = addTemplateClickListener;
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object objResponse, int type, Object data) {
        // The response objects are ignored; only the outcome is shown.
        MessageUtils.showToast("添加成功");
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object objResponse, int type, MtopResponse mtopResponse) {
        MessageUtils.showToast("添加失败");
    }
}
