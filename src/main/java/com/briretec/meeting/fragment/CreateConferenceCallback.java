/*
 * Reports the outcome of a create-conference request as a toast in the creating fragment's
 * context. A success shows a fixed message, and a failure shows a prefix followed by the error
 * text.
 */
package com.briretec.meeting.fragment;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;

class CreateConferenceCallback implements ConferenceBusiness.ConferenceCallback<AHConferenceInfo> {
    final CreateConferenceFragment_Test fragment;

    CreateConferenceCallback(CreateConferenceFragment_Test fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AHConferenceInfo response) {
        MessageUtils.showToast(fragment.getContext(), "创建成功");
    }

    @Override
    public void onError(String errorMessage) {
        // The error text is appended after a line break, so an empty message leaves only the
        // prefix on screen.
        MessageUtils.showToast(fragment.getContext(), "创建失败：\n"+errorMessage);
    }
}
