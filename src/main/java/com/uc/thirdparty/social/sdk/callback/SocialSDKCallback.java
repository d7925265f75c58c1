package com.uc.thirdparty.social.sdk.callback;

/**
 * 社交sdk回调
 *
 */
public interface SocialSDKCallback {
}
