/*
 * An idle handler that opens the community portal page through PageRouter once the message queue
 * it is registered on goes idle. Returning false removes it after that single run.
 */
package com.briretec.flutter.bridge.executor;

import android.os.MessageQueue;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router2.PageRouter;

class OpenCommunityOnIdleHandler implements MessageQueue.IdleHandler {
    final SetCommunityModeExecutor owner;

    OpenCommunityOnIdleHandler(SetCommunityModeExecutor owner) {
        this.owner = owner;
    }

    @Override
    public boolean queueIdle() {
        PageRouter.openPage(GlobalConfig.getApplication(), "akdoctor://page.akdoctor/portal?page=community", false);
        return false;
    }
}
