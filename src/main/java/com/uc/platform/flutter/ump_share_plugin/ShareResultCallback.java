/*
 * Share SDK listener that completes one share request. It writes the outcome into the result map
 * given by UmpSharePlugin and sends that map back through the reply callback.
 */
package com.uc.platform.flutter.ump_share_plugin;

import android.util.Log;

import com.uc.platform.flutter.base.BaseMethodCallHandler.ResponseCallback;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.third.ShareThirdPlatformDescriptor;
import com.uc.share.sdk.third.ShareThirdPlatformError;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;

import java.util.Map;

class ShareResultCallback extends ShareThirdPlatformDescriptor {
    final ResponseCallback replyCallback;
    /**
     * This is the map created for this share call; the callbacks add "result" and, on failure,
     * "message" before sending it.
     */
    final Map resultMap;
    final UmpSharePlugin plugin;

    ShareResultCallback(UmpSharePlugin plugin, Map resultMap, ResponseCallback replyCallback) {
        this.plugin = plugin;
        this.resultMap = resultMap;
        this.replyCallback = replyCallback;
    }

    @Override
    public void onShareThirdPlatformFail(String s, ShareType shareType, ThirdpartyPlatform thirdpartyPlatform, ThirdpartySDKConfig thirdpartySDKConfig, ShareThirdPlatformError shareThirdPlatformError) {
        Log.d("UmpSharePlugin", "onShareThirdPlatformFail: taskName=" + s  +
                ", shareType=" +shareType.getShareType() +
                ", shareThirdPlatformError=" + shareThirdPlatformError.toString());
        // On failure the reply carries false and the SDK's error message.
        resultMap.put("result", false);
        resultMap.put("message", shareThirdPlatformError.getErrorMessage());
        replyCallback.sendResult(resultMap);
    }

    @Override
    public void onShareThirdPlatformSuccess(String s, ShareType shareType, ThirdpartyPlatform thirdpartyPlatform, ThirdpartySDKConfig thirdpartySDKConfig) {
        Log.d("UmpSharePlugin", "onShareThirdPlatformFail: taskName=" + s  +
                ", shareType=" +shareType.getShareType());
        // On success only "result" is set to true; no "message" key is added.
        resultMap.put("result", true);
        replyCallback.sendResult(resultMap);
    }
}
