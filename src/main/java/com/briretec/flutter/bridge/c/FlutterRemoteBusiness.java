/*
 * Remote request helper bound to the application context from GlobalConfig. Both overrides pass
 * their arguments unchanged to BaseRemoteBusiness, so all request behaviour comes from the base
 * class, exposed here through public methods.
 */
package com.briretec.flutter.bridge.c;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class FlutterRemoteBusiness extends BaseRemoteBusiness {
    public FlutterRemoteBusiness() {
        super(GlobalConfig.getApplication());
    }

    @Override
    public RemoteRequest startRequest(DianApiInData inData, Class<?> outDataClass, int requestType) {
        return super.startRequest(inData, outDataClass, requestType);
    }

    @Override
    public RemoteRequest startPostRequest(DianApiInData inData, Class<?> outDataClass, int requestType) {
        return super.startPostRequest(inData, outDataClass, requestType);
    }
}
