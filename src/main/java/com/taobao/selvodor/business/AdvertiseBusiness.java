/*
 * Builds advertisement lookups and hands them to startRequest from BaseRemoteBusiness, returning
 * whatever that call returns. Each method makes a new AdvertiseInfoInData, sets its API name and
 * version 1.0, and expects an AdvertiseInfoList back. When the static $ipChange is set, each
 * method instead passes its signature and arguments to it and returns that result.
 */
package com.taobao.selvodor.business;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.business.in.AdvertiseInfoInData;
import com.taobao.selvodor.business.out.AdvertiseInfoList;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class AdvertiseBusiness extends BaseRemoteBusiness{
    /**
     * Static, so every instance shares it; when it is non-null, both methods below forward to it
     * and build no request of their own.
     */
    public static transient IpChange $ipChange;
    public static  final String GET_ADVERTISE_INFO = "mtop.briretec.mainpage.getad";
    /**
     * Both methods pass this as the request code, so the two requests carry the same code.
     */
    public static final int GET_ADVERTISE_INFO_CODE = 2000;
    public static  final String GET_ALIDOC_ADVERTISE_INFO = "mtop.briretec.alidoc.app.ad.get";

	public RemoteRequest getAdvertiseInfos() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteRequest) ipChange.ipc$dispatch("getAdvertiseInfos.()Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this});
        }
        AdvertiseInfoInData advertiseInfoInData = new AdvertiseInfoInData();
        advertiseInfoInData.setAPI_NAME(GET_ADVERTISE_INFO);
        advertiseInfoInData.setVERSION("1.0");
        return startRequest(advertiseInfoInData, AdvertiseInfoList.class, GET_ADVERTISE_INFO_CODE);
    }

    public RemoteRequest getAliDocAdvertiseInfo(String appName, String adType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteRequest) ipChange.ipc$dispatch("getAliDocAdvertiseInfo.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this, appName, adType});
        }
        AdvertiseInfoInData advertiseInfoInData = new AdvertiseInfoInData();
        // The literal equals GET_ALIDOC_ADVERTISE_INFO, so a change to either must be made to
        // both.
        advertiseInfoInData.setAPI_NAME("mtop.briretec.alidoc.app.ad.get");
        advertiseInfoInData.setVERSION("1.0");
        // appName and adType are stored as given, with no null or empty check.
        advertiseInfoInData.appName = appName;
        advertiseInfoInData.adType = adType;
        return startRequest(advertiseInfoInData, AdvertiseInfoList.class, GET_ADVERTISE_INFO_CODE);
    }
}
