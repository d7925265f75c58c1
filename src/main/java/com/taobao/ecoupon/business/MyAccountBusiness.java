/*
 * Builds the one request that asks the remote service for a URL chosen by a caller-supplied
 * urlKey, and hands it to the inherited POST helper, which returns the RemoteRequest handle.
 */
package com.taobao.ecoupon.business;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.business.out.AccountResultOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

/**
 * 医生我的账号页面接口调用
 *
 */
public class MyAccountBusiness extends BaseRemoteBusiness {

    public static final String API_GET_ACCOUNT = "mtop.briretec.serviceitem.getcommonUrl";

    public static final int REQUEST_GET_ACCOUNT = 100;

    public RemoteRequest getAccountUrl(String urlKey) {
        DianApiInData data = new DianApiInData();
        data.setAPI_NAME(API_GET_ACCOUNT);
        data.setVERSION("1.0");
        data.setNEED_ECODE(true);
        data.addDataParam("urlKey", urlKey);
        // The request object is passed twice here, once as the request and again as the last
        // argument.
        return startPostRequest(data, AccountResultOutData.class, REQUEST_GET_ACCOUNT, data);
    }
}
