/*
 * Defines the callbacks for the end of a third-party share: one for success and one for failure
 * with a ShareThirdPlatformError. Each names the task and carries its share type, platform and SDK
 * config. Callers reach implementations through the proxy from ShareWatchers.getProxy.
 */
package com.uc.share.sdk.core.service;

import com.uc.share.sdk.base.observer.ShareWatcher;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.third.ShareThirdPlatformError;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;

public interface ShareThirdPlatformWatcher extends ShareWatcher {
    public void onShareThirdPlatformSuccess(String taskName, ShareType shareType, ThirdpartyPlatform thirdpartyPlatform, ThirdpartySDKConfig thirdpartySDKConfig);
    public void onShareThirdPlatformFail(String taskName, ShareType shareType, ThirdpartyPlatform thirdpartyPlatform, ThirdpartySDKConfig thirdpartySDKConfig, ShareThirdPlatformError shareThirdPlatformError);
}
