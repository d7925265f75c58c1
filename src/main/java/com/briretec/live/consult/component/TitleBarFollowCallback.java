/*
 * Handles the reply to the follow request sent by TitleBarComponent. On success it updates the
 * follow button on the shared TitleBarView; on error it logs the message and shows it as a toast.
 */
package com.briretec.live.consult.component;

import android.text.TextUtils;

import com.briretec.client.uitils.MessageUtils;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class TitleBarFollowCallback implements RequestListener {
    final TitleBarComponent component;

    TitleBarFollowCallback(TitleBarComponent component) {
        this.component = component;
    }

    @Override
    public void onError(RemoteRequest request, Object listener, int rspCode, MtopResponse response) {
        LogFacade.error("TitleBarComponentC", "follow|onError:" + response.getRetMsg());
        // Uses the server's return message when there is one; an empty one falls back to a fixed
        // toast text.
        if (TextUtils.isEmpty(response.getRetMsg())) {
            MessageUtils.showToast("关注失败");
        } else {
            MessageUtils.showToast(response.getRetMsg());
        }

    }

    @Override
    public void onSuccess(RemoteRequest request, Object listener, int rspCode, Object response) {
        this.component.consultPanel.showFollowButton();
    }
}
