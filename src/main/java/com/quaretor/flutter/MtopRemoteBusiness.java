/*
 * Builds a request business bound to the application from GlobalConfig. Its GET and POST entry
 * points both delegate to startRequest over HTTP.
 */
package com.quaretor.flutter;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.network.parse.MtopResultParser;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.ProtocolEnum;

public class MtopRemoteBusiness extends BaseRemoteBusiness {

    public MtopRemoteBusiness() {
        super(GlobalConfig.getApplication());
    }

    /**
     * The parser and rpcId go through unchanged, and the third argument is null. Only the
     * MethodEnum differs from sendPost.
     */
    public RemoteRequest sendGet(DianApiInData apiInData, MtopResultParser resultParser, int rpcId) {
        return super.startRequest(ProtocolEnum.HTTP, MethodEnum.GET, null, apiInData, resultParser, rpcId);
    }

    public RemoteRequest sendPost(DianApiInData apiInData, MtopResultParser resultParser, int rpcId) {
        return super.startRequest(ProtocolEnum.HTTP, MethodEnum.POST, null, apiInData, resultParser, rpcId);
    }

}
