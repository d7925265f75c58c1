/*
 * Builds DingTalk share API clients from the DD config's app id. One cached client is tied to the
 * SDK's Application and used for the install and API-support checks, while fresh, uncached clients
 * are tied to a given Activity.
 */
package com.uc.thirdparty.social.sdk.dd;

import android.app.Activity;
import android.util.Log;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;

public class DDShareUtils {

    private static final String TAG = "WechatUtils";

    private static IDDShareApi sIDDAPI;
    
    public static IDDShareApi getDDShareApi() {
        Log.i(TAG, String.format("getDDShareApi, sIDDAPI is NULL:%s", String.valueOf(sIDDAPI == null)));
        // Created on the first call and reused afterwards; throws a RuntimeException if init
        // received no DD config.
        if(sIDDAPI == null) {
            ThirdpartySDKConfig config = ThirdpartySocialSDK.getConfig(ThirdpartyPlatform.DD);
            if(config == null){
                throw new RuntimeException("ThirdpartySDKConfig DD is NULL");
            }
            sIDDAPI = DDShareApiFactory.createDDShareApi(ThirdpartySocialSDK.getApplication(), config.getAppId(), false);
        }
        return sIDDAPI;
    }

    /**
     * Unlike getDDShareApi, each call creates a new client bound to the activity and leaves the
     * cached one untouched; the log line reports the cached client's state.
     */
    public static IDDShareApi createDDShareApi(Activity activity){
        Log.i(TAG, String.format("getDDShareApi, sIDDAPI is NULL:%s", String.valueOf(sIDDAPI == null)));
        ThirdpartySDKConfig config = ThirdpartySocialSDK.getConfig(ThirdpartyPlatform.DD);
        if(config == null){
            throw new RuntimeException("ThirdpartySDKConfig DD is NULL");
        }
        return DDShareApiFactory.createDDShareApi(activity, config.getAppId(), false);
    }

    public static boolean isDDInstalled() {
        return getDDShareApi().isDDAppInstalled();
    }

    public static boolean isDDSupportAPI2() {
        return getDDShareApi().isDDSupportAPI();
    }
}
