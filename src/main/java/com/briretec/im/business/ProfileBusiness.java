/*
 * Requests user profiles for a list of uids within one domain. getUserInfo sets the API name and
 * version on a DCIMBaseInData and serialises the whole uid list to JSON under the "uids"
 * parameter. It then asks startRequest to parse the reply into AHIMUserInfoOutData, tagged with
 * REQUEST_TYPE_GET_USER_INFO.
 */
package com.briretec.im.business;

import com.alibaba.fastjson.JSON;
import com.briretec.imkit.business.outData.AHIMUserInfoOutData;
import com.briretec.im.dc.business.in.DCIMBaseInData;
import com.briretec.im.dc.business.out.DCIMUid;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.List;

public class ProfileBusiness extends BaseRemoteBusiness {

    public static final int REQUEST_TYPE_GET_USER_INFO = 1;

    public static final String API_GET_USER_INFO = "mtop.briretec.common.im.userInfo.getUserInfos";

    public RemoteRequest getUserInfo(String domain, List<DCIMUid> list){
        DCIMBaseInData dcimBaseInData = new DCIMBaseInData();
        dcimBaseInData.setAPI_NAME(API_GET_USER_INFO);
        dcimBaseInData.setVERSION("1.0");
        // Unlike the message requests in this package, this call turns the ecode flag off.
        dcimBaseInData.setNEED_ECODE(false);
        dcimBaseInData.domain = domain;
        dcimBaseInData.addDataParam("uids", JSON.toJSONString(list));
        return startRequest(dcimBaseInData, AHIMUserInfoOutData.class, REQUEST_TYPE_GET_USER_INFO, dcimBaseInData);
    }
}
