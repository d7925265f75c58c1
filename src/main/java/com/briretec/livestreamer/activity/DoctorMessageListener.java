package com.briretec.livestreamer.activity;

import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Shared listener of the activity's doctor requests: results of requests sent without their own
 * listener come here and are only logged.
 */
class DoctorMessageListener implements RequestListener {
    final StreamerActivity activity;

    DoctorMessageListener(StreamerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object obj, int i, MtopResponse mtopResponse) {
        LogFacade.error(StreamerActivity.TAG, "doctorRequest|onError|" + mtopResponse.getRetCode() + "|" + mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object obj, int i, Object obj2) {
        LogFacade.info(StreamerActivity.TAG, "doctorRequest|onSuccess|" + i);
    }
}
