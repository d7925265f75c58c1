/*
 * Logs the outcome of the remote conversation update started by
 * MixConversationFetcher.updateRemote, under the fetcher's log tag. Neither outcome changes any
 * state or retries.
 */
package com.briretec.imkit.conversation;

import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class UpdateConversationCallback implements RequestListener {

    final MixConversationFetcher fetcher;

    UpdateConversationCallback(MixConversationFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse response) {
        LogFacade.error(fetcher.logTag, "updateRemoteConversation error:" + response.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        LogFacade.warn(fetcher.logTag, "updateRemoteConversation success");
    }
}
