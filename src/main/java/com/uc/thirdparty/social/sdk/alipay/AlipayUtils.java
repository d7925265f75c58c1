/*
 * Lazily creates and caches one Alipay API client from the ALIPAY config's app id and the SDK's
 * Application, and answers the install and API-support queries through that client.
 */
package com.uc.thirdparty.social.sdk.alipay;

import android.util.Log;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.IAPApi;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;

public class AlipayUtils {

    private static final String TAG = "AlipayUtils";

    private static final Object sLock = new Object();
    private static IAPApi sAPAPI;

    public static IAPApi getAPI() {
        Log.i(TAG, String.format("getDDShareApi, sAPAPI is NULL:%s",
                String.valueOf(sAPAPI == null)));
        // The client is built only on first use. A RuntimeException is thrown when init received
        // no ALIPAY config, and any later config change does not reach the cached client.
        if(sAPAPI == null) {
            ThirdpartySDKConfig config = ThirdpartySocialSDK.getConfig(ThirdpartyPlatform.ALIPAY);
            if(config == null){
                throw new RuntimeException("ThirdpartySDKConfig AP is NULL");
            }
            sAPAPI = APAPIFactory.createZFBApi(ThirdpartySocialSDK.getApplication(), config.getAppId(), false);
        }
        return sAPAPI;
    }

    public static boolean isAlipayInstalled() {
        return getAPI().isZFBAppInstalled();
    }

    public static boolean isAlipaySupportAPI() {
        return getAPI().isZFBSupportAPI();
    }

}
