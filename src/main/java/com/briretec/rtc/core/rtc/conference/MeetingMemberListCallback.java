/*
 * Delivers the meeting member list reply from a dedicated AHConferenceBusiness to the
 * ConferenceCallback when one is set. Success passes the reply cast to AHConferenceMemberList, and
 * failure passes the return message serialized as a JSON string. After logging and delivery, each
 * path destroys the business, since it was created for this request alone.
 */
package com.briretec.rtc.core.rtc.conference;

import com.alibaba.fastjson.JSONObject;
import com.briretec.media.utils.MediaLog;
import com.briretec.rtc.core.rtc.bussiness.AHConferenceBusiness;
import com.briretec.rtc.core.rtc.bussiness.out.AHConferenceMemberList;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class MeetingMemberListCallback implements RequestListener {

    final ConferenceBusiness manager;
    final ConferenceBusiness.ConferenceCallback callback;
    final AHConferenceBusiness business;

    MeetingMemberListCallback(ConferenceBusiness manager, ConferenceBusiness.ConferenceCallback callback, AHConferenceBusiness business){
        this.manager = manager;
        this.callback = callback;
        this.business = business;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        // The message is JSON-serialized, so a plain text message arrives wrapped in quotes.
        MediaLog.warn(ConferenceBusiness.TAG, "onError|getMeetingMemberList|" + JSONObject.toJSONString(mtopResponse.getRetMsg()));
        if(callback != null){
            callback.onError(JSONObject.toJSONString(mtopResponse.getRetMsg()));
        }
        business.destroy();
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        MediaLog.warn(ConferenceBusiness.TAG, "onSuccess|getMeetingMemberList|" + JSONObject.toJSONString(o1));
        if(callback != null){
            callback.onSuccess((AHConferenceMemberList)o1);
        }
        // The callback runs first and the business is destroyed afterwards, so delivery happens
        // before teardown.
        business.destroy();
    }
}
