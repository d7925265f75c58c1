/*
 * Receives the single server reply to one updateConference request, hands the converted conference
 * info or the error message to the caller's ConferenceCallback, then destroys the
 * AHConferenceBusiness made for the request. Both paths destroy it after notifying, whether or not
 * a callback was given.
 */
package com.briretec.rtc.core.rtc.conference;

import com.alibaba.fastjson.JSONObject;
import com.briretec.media.utils.MediaLog;
import com.briretec.rtc.core.rtc.bussiness.AHConferenceBusiness;
import com.briretec.rtc.core.rtc.bussiness.out.AHConferenceOutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class UpdateConferenceCallback implements RequestListener {

    final ConferenceBusiness owner;

    final ConferenceBusiness.ConferenceCallback callback;

    final AHConferenceBusiness business;

    UpdateConferenceCallback(ConferenceBusiness owner, ConferenceBusiness.ConferenceCallback callback,
                             AHConferenceBusiness business) {
        this.owner = owner;
        this.callback = callback;
        this.business = business;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        // The message goes through toJSONString, so text such as fail arrives as "fail", with
        // quotes.
        MediaLog.warn(ConferenceBusiness.TAG, "onError|createConference" + "|" + JSONObject.toJSONString(mtopResponse.getRetMsg()));
        if (callback != null) {
            callback.onError(JSONObject.toJSONString(mtopResponse.getRetMsg()));
        }
        this.business.destroy();
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object obj) {
        MediaLog.warn(ConferenceBusiness.TAG, "onSuccess|createConference" + "|" + JSONObject.toJSONString(obj));
        // The cast needs an AHConferenceOutData reply; convertToRoomInfo builds the
        // AHConferenceInfo the caller receives.
        AHConferenceOutData roomInfoOutData = (AHConferenceOutData) obj;
        if (callback != null) {
            callback.onSuccess(roomInfoOutData.convertToRoomInfo());
        }
        // Runs only after the caller's onSuccess has returned, so an exception thrown there skips
        // it.
        this.business.destroy();
    }
}
