/*
 * Requests user profiles for a list of user ids within one domain. The ids are sent as a JSON
 * array string, and the response is requested as AHIMUserInfoOutData.
 */
package com.briretec.imkit.business;

import com.alibaba.fastjson.JSON;
import com.briretec.im.dc.business.in.DCIMBaseInData;
import com.briretec.im.dc.business.out.DCIMUid;
import com.briretec.imkit.business.outData.AHIMUserInfoOutData;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.List;

public class ProfileBusiness extends BaseRemoteBusiness {

    public static final String API_GET_USER_INFO = "mtop.briretec.common.im.userInfo.getUserInfos";

    public static final int REQUEST_TYPE_GET_USER_INFO = 1;

    /**
     * 获取用户信息
     */
    public RemoteRequest getUserInfo(String domain, List<DCIMUid> uids) {
        DCIMBaseInData apiInData = new DCIMBaseInData();
        apiInData.setAPI_NAME(API_GET_USER_INFO);
        apiInData.setVERSION("1.0");
        apiInData.setNEED_ECODE(false);
        // The domain is set as a field of the request object, while the ids go in as a data
        // parameter.
        apiInData.domain = domain;
        apiInData.addDataParam("uids", JSON.toJSONString(uids));
        return this.startRequest(apiInData, AHIMUserInfoOutData.class, REQUEST_TYPE_GET_USER_INFO, apiInData);
    }
}
