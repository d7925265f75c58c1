/*
 * Receives the result of a doctor search request and puts the rows into the dialog's member
 * adapter, or shows the server's return message as a toast when the request fails.
 */
package com.briretec.meeting.fragment;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.meeting.business.out.DoctorResultDTO;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class MemberSearchCallback implements RequestListener {
    final SelectMemberFragmentDialog dialog;

    MemberSearchCallback(SelectMemberFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(RemoteRequest request, Object requestData, int errorCode, MtopResponse mtopResponse) {
        // The message is serialized with fastjson before it is shown, so a plain string message
        // appears wrapped in double quotes.
        MessageUtils.showToast(JSONObject.toJSONString(mtopResponse.getRetMsg()));
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestData, int dataSource, Object responseData) {
        // A null response, null result or empty result clears the list rather than keeping stale
        // rows; otherwise the results go to setItems.
        if(responseData != null && ((DoctorResultDTO) responseData).result != null && !((DoctorResultDTO) responseData).result.isEmpty()) {
            // The DTO's result list is handed to setItems as the new set of rows.
            dialog.memberAdapter.setItems(((DoctorResultDTO) responseData).result);
        } else {
            dialog.memberAdapter.clear();
        }
    }
}
