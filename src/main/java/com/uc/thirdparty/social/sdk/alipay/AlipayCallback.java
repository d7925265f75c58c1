package com.uc.thirdparty.social.sdk.alipay;

import com.uc.thirdparty.social.sdk.callback.SocialSDKCallback;

/**
 * 支付宝回调
 *
 */
public interface AlipayCallback extends SocialSDKCallback {
}
