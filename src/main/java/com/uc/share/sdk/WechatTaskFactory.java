/*
 * Creates a new WechatShareTask, registered under IWechatShareTask in ShareSDKTaskManager.
 */
package com.uc.share.sdk;

import com.uc.share.sdk.third.wechat.WechatShareTask;

final class WechatTaskFactory implements ShareTaskFactory {

    @Override
    public ShareSDKTask create() {
        return new WechatShareTask();
    }
}
