/*
 * Builds a remote request for the RTC client config API at version 1.0, with the caller's value as
 * the bizType parameter, and starts it expecting an RtcConfigInfo result.
 */
package com.briretec.media.bussiness;

import com.briretec.rtccore.config.RtcConfigInfo;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class RtcClientConfigBusiness extends BaseRemoteBusiness {

    public RemoteRequest fetchRtcConfig(String biz) {
        DianApiInData req = new DianApiInData();
        req.setAPI_NAME("mtop.briretec.common.rtc.live.rtcclientconfig");
        req.setVERSION("1.0");
        req.addDataParam("bizType", biz);
        // The API name's String.hashCode() is passed along with the request;
        // MediaConfigManager.onSuccess tells responses apart by comparing apiHashCode with such
        // hashes.
        return startRequest(req, RtcConfigInfo.class, "mtop.briretec.common.rtc.live.rtcclientconfig".hashCode(), req);
    }

}
