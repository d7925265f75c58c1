/*
 * Handles the reply to a conference detail request made on its own AHConferenceBusiness. Each
 * outcome is logged, passed to the ConferenceCallback when one was given, and then that business
 * is destroyed, so each instance serves one request. A success reply is cast to
 * AHConferenceDetailOutData and converted with convertConferenceInfo before delivery. A failure
 * delivers the mtop return message serialized as JSON.
 */
package com.briretec.rtc.core.rtc.conference;

import com.alibaba.fastjson.JSONObject;
import com.briretec.media.utils.MediaLog;
import com.briretec.rtc.core.rtc.bussiness.AHConferenceBusiness;
import com.briretec.rtc.core.rtc.bussiness.out.AHConferenceDetailOutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class ConferenceDetailCallback implements RequestListener {

    final ConferenceBusiness manager;
    final ConferenceBusiness.ConferenceCallback callback;
    final AHConferenceBusiness business;

    ConferenceDetailCallback(ConferenceBusiness manager, ConferenceBusiness.ConferenceCallback callback, AHConferenceBusiness business){
        this.manager = manager;
        this.callback = callback;
        this.business = business;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        // fastjson's toJSONString turns the return message String into a JSON string literal, so
        // the callback receives it wrapped in quotes.
        MediaLog.warn(ConferenceBusiness.TAG, "onError|getConferenceDetailInfo|" + JSONObject.toJSONString(mtopResponse.getRetMsg()));
        if(callback != null){
            callback.onError(JSONObject.toJSONString(mtopResponse.getRetMsg()));
        }
        // Destroy runs after the callback and whether or not a callback was given, so failed
        // requests release the business just as successful ones do.
        business.destroy();
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        MediaLog.warn(ConferenceBusiness.TAG, "onSuccess|getConferenceDetailInfo|" + JSONObject.toJSONString(o1));
        if(callback != null){
            // If the reply is of another type, this cast throws ClassCastException before destroy
            // below is reached.
            callback.onSuccess(((AHConferenceDetailOutData)o1).convertConferenceInfo());
        }
        business.destroy();
    }
}
