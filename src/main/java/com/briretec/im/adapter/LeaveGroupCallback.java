/*
 * Reports the result of a leave-group request to a LogoutCallback. Success calls onComplete
 * without looking at the returned data, and any error becomes a blank AHIMError, so the server's
 * code and message are not passed on. A null callback is ignored on both paths.
 */
package com.briretec.im.adapter;

import com.briretec.im.callback.LogoutCallback;
import com.briretec.im.model.AHIMError;

import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class LeaveGroupCallback implements RequestListener {

    final GroupMemberAdapter adapter;
    final LogoutCallback callback;

    LeaveGroupCallback(GroupMemberAdapter groupMemberAdapter, LogoutCallback logoutCallback) {
        adapter = groupMemberAdapter;
        callback = logoutCallback;
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestContext, int requestType, Object outData) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onError(RemoteRequest request, Object requestContext, int requestType, MtopResponse response) {
        if (callback != null) {
            callback.onError(new AHIMError());
        }
    }

}
