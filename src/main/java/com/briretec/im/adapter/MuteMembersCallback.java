/*
 * Reduces the result of a mute or unmute request to complete-or-error for a LogoutCallback. A null
 * or false NormalBooleanResult becomes an empty AHIMError, and a request error copies the response
 * code and message. Both methods return quietly when no callback was given.
 */
package com.briretec.im.adapter;

import com.briretec.im.business.out.NormalBooleanResult;
import com.briretec.im.callback.LogoutCallback;
import com.briretec.im.model.AHIMError;

import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class MuteMembersCallback implements RequestListener {

    final GroupMemberAdapter adapter;
    final LogoutCallback callback;

    MuteMembersCallback(GroupMemberAdapter groupMemberAdapter, LogoutCallback logoutCallback) {
        adapter = groupMemberAdapter;
        callback = logoutCallback;
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestContext, int requestType, Object result) {
        if (callback == null) {
            return;
        }
        // The cast expects a NormalBooleanResult from the business layer; null passes it and is
        // reported as an error just below.
        NormalBooleanResult outData = (NormalBooleanResult) result;
        if (outData == null || !outData.result) {
            callback.onError(new AHIMError());
        } else {
            callback.onComplete();
        }
    }

    @Override
    public void onError(RemoteRequest request, Object requestContext, int requestType, MtopResponse response) {
        if (callback != null) {
            AHIMError error = new AHIMError();
            error.code = response.getResponseCode();
            error.reason = response.getRetMsg();
            callback.onError(error);
        }
    }

}
