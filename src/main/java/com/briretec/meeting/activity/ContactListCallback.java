/*
 * Handles the contact-list request for AHInviteMeetingStaffActivity by switching its loadingView
 * between error, empty and content states. A successful result that is null, or whose contact list
 * is null or empty, shows the same empty message with a refresh action. Only a non-empty list
 * reaches showContacts.
 */
package com.briretec.meeting.activity;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.meeting.business.out.ContractRelationListDTO;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class ContactListCallback implements RequestListener {

    final AHInviteMeetingStaffActivity activity;

    ContactListCallback(AHInviteMeetingStaffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        activity.loadingView.showError();
        // The return message is serialized as JSON before it is shown, so a plain string appears
        // in quotes.
        MessageUtils.showToast(JSONObject.toJSONString(mtopResponse.getRetMsg()));
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        if (o1 == null) {
            activity.loadingView.showEmptyMessageWithTodo("联系人列表为空", "刷新");
            return;
        }
        // The cast requires the request to deliver a ContractRelationListDTO; any other type
        // throws here.
        ContractRelationListDTO listDTO = (ContractRelationListDTO) o1;
        if (listDTO.contactDTOList == null || listDTO.contactDTOList.size() == 0) {
            activity.loadingView.showEmptyMessageWithTodo("联系人列表为空", "刷新");
            return;
        }
        activity.loadingView.showTarget();
        activity.showContacts(listDTO);
    }
}
