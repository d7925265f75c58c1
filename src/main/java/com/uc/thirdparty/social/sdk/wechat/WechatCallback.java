/*
 * Declares a SocialSDKCallback subtype whose single method receives a Wechat SDK response.
 */
package com.uc.thirdparty.social.sdk.wechat;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.uc.thirdparty.social.sdk.callback.SocialSDKCallback;

/**
 * 微信回调
 *
 */
public interface WechatCallback extends SocialSDKCallback {

    void onResp(BaseResp resp);
}
