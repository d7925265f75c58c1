/*
 * Callback for a finished request: success gets the parsed data, error gets the raw response, and
 * both get the request's tag and sequence.
 */
package com.taobao.ecoupon.network;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public interface RequestListener {
    void onSuccess(RemoteRequest remoteRequest, Object tag, int seq, Object data);

    void onError(RemoteRequest remoteRequest, Object tag, int seq, MtopResponse response);
}
