/*
 * Launch task that initializes sharing, first running the host's initFrameword() when the host's
 * flag is set. onBaseContextAttached sets that flag only when its privacy check is false, and in
 * that case onCreate never calls initFrameword() itself.
 */
package com.taobao.mobile.dipei;

import android.app.Application;

import com.briretec.client.share.ShareInitializer;
import com.taobao.selvodor.launch.task.LaunchTask;

class DianApplicationLike$4 extends LaunchTask {
    final DianApplicationLike host;

    DianApplicationLike$4(DianApplicationLike host, String id, int priority) {
        super(id, priority);
        this.host = host;
    }

    @Override
    public void execute(Application context) {
        if (host.initFrameword) {
            host.initFrameword();
        }
        ShareInitializer.init(context);
    }
}
