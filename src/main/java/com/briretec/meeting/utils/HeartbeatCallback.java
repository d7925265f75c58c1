/*
 * Adjusts the owning heartbeat's interval after each online-time request: a success resets it to
 * the configured interval, while each failure adds one more configured interval to it.
 */
package com.briretec.meeting.utils;

import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 会议接口回调
 */
class HeartbeatCallback implements RequestListener {

    final HeartbeatTask task;

    HeartbeatCallback(HeartbeatTask task) {
        this.task = task;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object context, int requestType, MtopResponse mtopResponse) {
        // With a configured interval of 30000, two failures in a row raise the value to 90000, and
        // that is what the next request sends.
        task.owner.heartInterval = task.owner.heartInterval + task.config.getMeetingHeartInterval();
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object context, int requestType, Object result) {
        task.owner.heartInterval = task.config.getMeetingHeartInterval();

    }


}
