/*
 * Creates a new APShareTask, registered under IAPShareTask in ShareSDKTaskManager.
 */
package com.uc.share.sdk;

import com.uc.share.sdk.third.alipay.APShareTask;

final class AlipayTaskFactory implements ShareTaskFactory {

    @Override
    public ShareSDKTask create() {
        return new APShareTask();
    }
}
