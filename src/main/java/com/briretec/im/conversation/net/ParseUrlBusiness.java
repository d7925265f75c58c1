/*
 * Sends one URL to the parseUrl API without ecode and returns the RemoteRequest. No reply class is
 * given, so no typed parse is requested.
 */
package com.briretec.im.conversation.net;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class ParseUrlBusiness extends BaseRemoteBusiness {
    public RemoteRequest parseUrl(String url, RequestListener requestListener) {
        DianApiInData dianApiInData = new DianApiInData();
        dianApiInData.setAPI_NAME("mtop.briretec.common.im.func.parseUrl");
        dianApiInData.setVERSION("1.0");
        dianApiInData.setNEED_ECODE(false);
        dianApiInData.addDataParam("url", url);
        // The listener is set on this object before startRequest, instead of being passed to it as
        // ImLoginBusiness does.
        setRemoteBusinessRequestListener(requestListener);
        return startRequest(dianApiInData, null, 1, dianApiInData);
    }
}
