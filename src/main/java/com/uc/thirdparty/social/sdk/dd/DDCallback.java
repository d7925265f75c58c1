package com.uc.thirdparty.social.sdk.dd;

import com.uc.thirdparty.social.sdk.callback.SocialSDKCallback;

/**
 * 钉钉回调
 *
 */
public interface DDCallback extends SocialSDKCallback {
}
