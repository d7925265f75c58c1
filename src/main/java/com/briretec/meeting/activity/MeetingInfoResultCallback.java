/*
 * Handles the reply to a request made by the meeting info screen: an MtopResultDTO whose result is
 * the string "true" triggers setCanceledResult and closes the screen.
 */
package com.briretec.meeting.activity;

import android.text.TextUtils;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.meeting.business.out.MtopResultDTO;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class MeetingInfoResultCallback implements RequestListener {
    final MeetingInfoActivity activity;

    MeetingInfoResultCallback(MeetingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RemoteRequest request, Object o, int i, MtopResponse mtopResponse) {
        // Errors keep the screen open and show the response's return message.
        activity.showLoading();
        MessageUtils.showToast(mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object o, int i, Object o1) {
        // Any other payload or result value leaves the screen as is.
        if (o1 instanceof MtopResultDTO) {
            MtopResultDTO result = (MtopResultDTO) o1;
            if (TextUtils.equals("true", result.result)) {
                activity.setCanceledResult();
                activity.finish();
                return;
            }
        }
    }
}
