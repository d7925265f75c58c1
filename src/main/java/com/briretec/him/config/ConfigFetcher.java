/*
 * Builds and posts the config request for the him_base_config scene, sending the channel id,
 * client id and OS release as parameters. ConfigManager2 registers the listener that receives the
 * reply, and any throwable is rethrown unchanged.
 */
package com.briretec.him.config;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class ConfigFetcher extends BaseRemoteBusiness {

    public RemoteRequest requestConfig() {
        try {
            DianApiInData indata = new DianApiInData();
            indata.setNEED_ECODE(false);
            indata.setAPI_NAME("mtop.briretec.mobile.app.card.getConfigData");
            indata.setVERSION("1.0");
            indata.addDataParam("appKey", GlobalConfig.getChannelId());
            indata.addDataParam("appVersion", GlobalConfig.getClientId());
            indata.addDataParam("osVersion", Build.VERSION.getRELEASE());
            indata.addDataParam("sceneType", "him_base_config");
            return startPostRequest(indata, null, 1);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so checked exceptions pass through without wrapping, and the
        // declared RuntimeException return is never reached.
        throw (T) thrown;
    }
}
