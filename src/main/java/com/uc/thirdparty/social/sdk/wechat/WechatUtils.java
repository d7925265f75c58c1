/*
 * Sends Wechat requests through one cached IWXAPI client built from the WECHAT config, registering
 * a callback under the task name before each request is sent.
 */
package com.uc.thirdparty.social.sdk.wechat;

import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;

/**
 * 微信相关的工具类
 *
 */
public class WechatUtils {

    private static final String TAG = "WechatUtils";

    private static IWXAPI sIWXAPI;

    public static IWXAPI getWXAPI() {
        Log.i(TAG, String.format("getWXAPI, sIWXAPI is NULL:%s", String.valueOf(sIWXAPI == null)));
        // Created once with signature checking enabled; throws a RuntimeException when init
        // received no WECHAT config.
        if (sIWXAPI == null) {
            ThirdpartySDKConfig config = ThirdpartySocialSDK.getConfig(ThirdpartyPlatform.WECHAT);
            if(config == null){
                throw new RuntimeException("ThirdpartySDKConfig Wechat is NULL");
            }
            sIWXAPI = WXAPIFactory.createWXAPI(ThirdpartySocialSDK.getApplication(), config.getAppId(), true);
        }
        return sIWXAPI;
    }

    public static boolean isWechatInstalled() {
        return getWXAPI().isWXAppInstalled();
    }

    /**
     * Returns false without registering anything when Wechat is not installed or baseReq is null;
     * otherwise it returns the result of sendReq.
     */
    public static boolean startReq(String taskName, BaseReq baseReq, WechatCallback wechatCallback) {
        Log.i(TAG, "startReq taskName=" + taskName);
        IWXAPI iwxapi = getWXAPI();
        if (iwxapi == null) {
            Log.e(taskName, "IWXAPI is NULL");
            return false;
        }
        if (!isWechatInstalled()) {
            Log.e(taskName, "Wechat is Not INSTALLED");
            return false;
        }
        if (baseReq == null) {
            Log.e(taskName, "baseReq is null.");
            return false;
        }
        // The callback is stored before sending, and the task name is written into the transaction
        // so the response can be matched back to it; an empty task name skips registration, but
        // the request is still sent.
        ThirdpartySocialSDK.addWechatCallback(taskName, wechatCallback);
        baseReq.transaction = taskName;
        return iwxapi.sendReq(baseReq);
    }
}
