/*
 * Fetches the chat kit's feature configuration for one scene type. The request carries the app key
 * and app version from GlobalConfig, the OS release and the scene type, and it logs the key and
 * the version. It goes out through startPostRequest with UikitFeatureConfigOutData as the reply
 * class and request type 10.
 */
package com.briretec.imuikit.business;

import android.text.TextUtils;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.briretec.imuikit.business.out.UikitFeatureConfigOutData;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

/**
 * 组件配置信息请求相关，包括功能项列表，IMUIKit开关配置等等
 */
public class UikitConfigBusiness extends BaseRemoteBusiness {
    private static final String TAG = "UikitConfigBusiness";

    public static final String API_GET_CONSULT_FEATURE_CONFIG = "mtop.briretec.mobile.app.card.getConfigData";
    public static final int REQUEST_GET_CONSULT_FEATURE_CONFIG = 10;


    /**
     *请求问诊操作面板内功能项list
     *@param sceneType  config type
     */
    public RemoteRequest getUikitFeatureConfig(String sceneType) {
        DianApiInData data = new DianApiInData();
        data.setNEED_ECODE(false);
        data.setAPI_NAME(API_GET_CONSULT_FEATURE_CONFIG);
        data.setVERSION("1.0");
        // GlobalConfig.appKey and GlobalConfig.appVersion are each called twice, once for the param and once
        // for the log line.
        data.addDataParam("appKey",GlobalConfig.appKey);
        // The key is logged at warn level and the version at error level.
        LogFacade.warn(TAG, "getConsultFeatureConfig appKey: "+GlobalConfig.appKey);
        data.addDataParam("appVersion", GlobalConfig.appVersion);
        LogFacade.error(TAG, "getConsultFeatureConfig appVersion: "+GlobalConfig.appVersion);
        data.addDataParam("osVersion",Build.VERSION.RELEASE);
        // A null or empty sceneType falls back to "ahimConfig", so leaving it out requests that
        // default set.
        data.addDataParam("sceneType", TextUtils.isEmpty(sceneType)?"ahimConfig":sceneType);
        // Unlike the other business calls shown, this one goes out through startPostRequest
        // instead of startRequest.
        return startPostRequest(data, UikitFeatureConfigOutData.class, REQUEST_GET_CONSULT_FEATURE_CONFIG);
    }
}
