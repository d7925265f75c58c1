/*
 * Requests the list of pull URLs for a live room over mtop and parses the reply into
 * AHLiveRequestUrlOutData. It extends BaseRemoteBusiness directly, not AHLiveRemoteBusiness, so
 * its requests do not go through that class's logging override.
 */
package com.briretec.client.livebase.business;

import com.briretec.client.livebase.business.out.AHLiveRequestUrlOutData;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

/**
 * 直播拉流业务
 */
public class LiveUrlBusiness extends BaseRemoteBusiness {

    public RemoteRequest getLiveVideoPullUrlList(String roomTypeName,String roomId, RequestListener l) {
        DianApiInData inData = new DianApiInData();
        inData.addDataParam("roomTypeName", roomTypeName);
        inData.addDataParam("sourceName", "ALIYUN");
        inData.addDataParam("roomId", roomId);

        inData.setAPI_NAME("mtop.briretec.common.rtc.live.getlivevideopullurllist");
        // Version 1.1, where the calls in AHLiveRemoteBusiness use 1.0.
        inData.setVERSION("1.1");
        inData.setNEED_ECODE(false);
        return this.startRequest(inData, AHLiveRequestUrlOutData.class, ACTION_COMMON_LIVE_VIDEO_PULLURLLIST, inData , l);
    }

    public static final int ACTION_COMMON_LIVE_VIDEO_PULLURLLIST = 1;
}
