/*
 * Turns the answer to a paged member-list request into the API model through the adapter's
 * toMembersData and hands it to a GroupMembersCallback, or reports the request error with the
 * server's code and message.
 */
package com.briretec.im.adapter;

import com.briretec.im.business.out.GroupMembersOutData;
import com.briretec.im.callback.GroupMembersCallback;
import com.briretec.im.model.AHIMError;

import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class MemberListCallback implements RequestListener {

    final GroupMemberAdapter adapter;
    final GroupMembersCallback callback;

    MemberListCallback(GroupMemberAdapter groupMemberAdapter, GroupMembersCallback membersCallback) {
        adapter = groupMemberAdapter;
        callback = membersCallback;
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestContext, int requestType, Object outData) {
        // Output of any other type, null included, is dropped without calling the callback, so the
        // caller then hears nothing for that request.
        if (callback != null && (outData instanceof GroupMembersOutData)) {
            // May pass null to onMembers when the page holds no users.
            callback.onMembers(adapter.toMembersData((GroupMembersOutData) outData));
        }
    }

    @Override
    public void onError(RemoteRequest request, Object requestContext, int requestType, MtopResponse response) {
        AHIMError error = new AHIMError();
        // Code and message are copied so the caller sees the server's failure reason, unlike the
        // leave and role listeners, which send a blank error.
        error.code = response.getResponseCode();
        error.reason = response.getRetMsg();
        callback.onError(error);
    }

}
