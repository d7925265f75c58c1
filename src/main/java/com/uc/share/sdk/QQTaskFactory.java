/*
 * Creates a new QQShareTask, registered under IQQShareTask in ShareSDKTaskManager.
 */
package com.uc.share.sdk;

import com.uc.share.sdk.third.qq.QQShareTask;

final class QQTaskFactory implements ShareTaskFactory {

    @Override
    public ShareSDKTask create() {
        return new QQShareTask();
    }
}
