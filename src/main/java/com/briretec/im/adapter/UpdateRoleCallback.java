/*
 * Reports the result of a role update to a LogoutCallback. A null or false NormalBooleanResult
 * becomes an empty AHIMError. A request error also becomes an empty AHIMError, so the caller does
 * not see the server's code or message. A null callback is ignored on both paths.
 */
package com.briretec.im.adapter;

import com.briretec.im.business.out.NormalBooleanResult;
import com.briretec.im.callback.LogoutCallback;
import com.briretec.im.model.AHIMError;

import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class UpdateRoleCallback implements RequestListener {

    final GroupMemberAdapter adapter;
    final LogoutCallback callback;

    UpdateRoleCallback(GroupMemberAdapter groupMemberAdapter, LogoutCallback logoutCallback) {
        adapter = groupMemberAdapter;
        callback = logoutCallback;
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestContext, int requestType, Object outData) {
        if (callback == null) {
            return;
        }
        // The cast expects a NormalBooleanResult; a null output passes it and is reported as
        // failure below.
        NormalBooleanResult result = (NormalBooleanResult) outData;
        if (result == null || !result.result) {
            callback.onError(new AHIMError());
        } else {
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
