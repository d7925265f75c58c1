/*
 * Builder-style contract for a third-party share task: every setter returns the task so calls can
 * be chained before it is run as a ShareSDKTask. getShareType reports which kind of share it is.
 */
package com.uc.share.sdk.third;

import com.uc.share.sdk.ShareSDKTask;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;

public interface IShareThirdPlatformTask extends ShareSDKTask {

    IShareThirdPlatformTask setShareThirdPlatformConfig(ThirdpartySDKConfig thirdpartySDKConfig);

    IShareThirdPlatformTask setShareContentType(String contentType);
    IShareThirdPlatformTask setShareContent(String content);
    IShareThirdPlatformTask setShareTitle(String title);
    IShareThirdPlatformTask setShareFilePath(String shareFilePath);
    IShareThirdPlatformTask setShareUrl(String url);
    IShareThirdPlatformTask setPageUrl(String pageurl);
    IShareThirdPlatformTask setImageData(byte[] imageData);
    IShareThirdPlatformTask setThumbData(byte[] thumbData);

    /**
     * BaseShareThirdPlatformTask always answers THIRDPARTY.
     */
    ShareType getShareType();
}
