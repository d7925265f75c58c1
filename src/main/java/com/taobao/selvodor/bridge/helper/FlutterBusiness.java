/*
 * Remote-request business object built on the application context from GlobalConfig. Both request
 * methods pass the request data, response class and request type unchanged to BaseRemoteBusiness
 * and return its RemoteRequest.
 */
package com.taobao.selvodor.bridge.helper;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class FlutterBusiness extends BaseRemoteBusiness {

    public FlutterBusiness() {
        super(GlobalConfig.getApplication());
    }

    @Override
    public RemoteRequest startRequest(DianApiInData requestDo, Class<?> responseClass, int requestType) {
        return super.startRequest(requestDo, responseClass, requestType);
    }

    @Override
    public RemoteRequest startPostRequest(DianApiInData requestDo, Class<?> responseClass, int requestType) {
        return super.startPostRequest(requestDo, responseClass, requestType);
    }
}
