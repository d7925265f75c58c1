/*
 * Handles the reply to an account lookup request. On success it signals the streamer scene,
 * records on the activity whether the account has a non-empty taobaoNick, and passes that same
 * flag to the gift presenter. On error it only logs the return code and message.
 */
package com.briretec.livestreamer.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.client.livebase.business.out.AccountOutData;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class AccountInfoCallback implements RequestListener {

    final StreamerActivity activity;

    AccountInfoCallback(StreamerActivity streamerActivity) {
        this.activity = streamerActivity;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object obj, int i, MtopResponse mtopResponse) {
        LogFacade.error(StreamerActivity.TAG, "onError|" + mtopResponse.getRetCode() + "|" + mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object obj, int i, Object obj2) {
        LogFacade.warn(StreamerActivity.TAG, "onSuccess|" + JSON.toJSONString(obj2));
        // A reply of any other type is logged above but changes no state, so hasTaobaoNick and the
        // gift presenter keep their earlier values.
        if (obj2 instanceof AccountOutData) {
            this.activity.streamerScene.notifyEvent(54);
            StreamerActivity streamerActivity = this.activity;
            AccountOutData data = (AccountOutData) obj2;
            streamerActivity.hasTaobaoNick = !TextUtils.isEmpty(data.taobaoNick);
            this.activity.giftPresenter.setAccountBound(!TextUtils.isEmpty(data.taobaoNick));
        }
    }
}
