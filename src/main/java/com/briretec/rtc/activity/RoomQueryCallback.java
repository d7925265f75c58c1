/*
 * Receives the result of the room query sent by TestRtcActivity.callPatientRoom. On failure it
 * logs and re-sends the same query with the activity's auth data until its retry budget is spent.
 * On success it takes the first room in the returned list and stores its id in the activity's
 * shared conference info. It then opens the patient voice screen with that info.
 */
package com.briretec.rtc.activity;

import android.content.Intent;

import com.briretec.rtc.business.out.RtcRoomTypeListDTO;
import com.briretec.rtc.common.RtcConstants;
import com.taobao.diandian.util.LogUtil;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class RoomQueryCallback implements RequestListener {
    final TestRtcActivity activity;
    /**
     * Remaining re-sends. It starts at 3 and is not reset here, and the activity builds one
     * instance, so the budget covers all its queries, not each one.
     */
    int retryCount;

    RoomQueryCallback(TestRtcActivity ctx) {
        activity = ctx;
        retryCount = 3;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object requestContext, int requestType, MtopResponse mtopResponse) {
        LogUtil.e("TestRtcActivity", "business call failed, error: " + (mtopResponse != null ? mtopResponse.getRetMsg() : null));
        // With the budget at 3, three failures each send a new query (3→2→1→0), and a fourth
        // failure only logs.
        if (retryCount > 0) {
            activity.businessHelper.queryRoom(activity.authInData);
            retryCount --;
        } else {
            LogUtil.e("TestRtcActivity", "Failed to get query room info!");
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object requestContext, int requestType, Object data) {
        RtcRoomTypeListDTO roomList = (RtcRoomTypeListDTO) data;
        // A null result, a null list or an empty list opens nothing and logs nothing.
        if (null != roomList && null != roomList.roomList && roomList.roomList.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(activity, BrireTecRtcVoicePatientActivity.class);
            intent.putExtra(RtcConstants.roleExtra, RtcConstants.callStateIdle);
            intent.putExtra(RtcConstants.openActivitySourceExtra, 2);
            activity.conferenceInfo.setRoomId(roomList.roomList.get(0).roomId);
            intent.putExtra(RtcConstants.conferenceInfoExtra, activity.conferenceInfo);
            activity.startActivity(intent);
        }
    }
}
