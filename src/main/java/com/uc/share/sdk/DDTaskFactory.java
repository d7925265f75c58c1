/*
 * Creates a new DDShareTask, registered under IDDShareTask in ShareSDKTaskManager.
 */
package com.uc.share.sdk;

import com.uc.share.sdk.third.dd.DDShareTask;

final class DDTaskFactory implements ShareTaskFactory {

    @Override
    public ShareSDKTask create() {
        return new DDShareTask();
    }
}
