/*
 * Receives the single server reply to one createConference request, passes the result or error
 * message to the caller's ConferenceCallback, then destroys the AHConferenceBusiness made for that
 * request. Each reply path destroys the business after notifying, even when callback is null.
 */
package com.briretec.rtc.core.rtc.conference;

import com.alibaba.fastjson.JSONObject;
import com.briretec.media.utils.MediaLog;
import com.briretec.rtc.core.rtc.bussiness.AHConferenceBusiness;
import com.briretec.rtc.core.rtc.bussiness.out.AHConferenceOutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class CreateConferenceCallback implements RequestListener {

    final ConferenceBusiness owner;

    final ConferenceBusiness.ConferenceCallback callback;

    final AHConferenceBusiness business;

    CreateConferenceCallback(ConferenceBusiness owner, ConferenceBusiness.ConferenceCallback callback,
                             AHConferenceBusiness business) {
        this.owner = owner;
        this.callback = callback;
        this.business = business;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        // getRetMsg is serialized with toJSONString, so a message such as fail reaches the caller
        // quoted, as "fail".
        MediaLog.warn(ConferenceBusiness.TAG, "onError|createConference" + "|" + JSONObject.toJSONString(mtopResponse.getRetMsg()));
        if (callback != null) {
            callback.onError(JSONObject.toJSONString(mtopResponse.getRetMsg()));
        }
        this.business.destroy();
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object obj) {
        MediaLog.warn(ConferenceBusiness.TAG, "onSuccess|createConference" + "|" + JSONObject.toJSONString(obj));
        // The reply object must be an AHConferenceOutData; convertToRoomInfo turns it into the
        // AHConferenceInfo handed to the caller.
        AHConferenceOutData roomInfoOutData = (AHConferenceOutData) obj;
        if (callback != null) {
            callback.onSuccess(roomInfoOutData.convertToRoomInfo());
        }
        // Runs after the caller's onSuccess returns, so an exception thrown there skips it.
        this.business.destroy();
    }
}
