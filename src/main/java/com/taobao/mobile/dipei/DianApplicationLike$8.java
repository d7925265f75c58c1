/*
 * Launch task that gives GlobalClientInfo the application context, initializes ForeBackManager and
 * starts AppLaunchTracker. DianApplicationLike.initFrameword() repeats the first two of these
 * steps.
 */
package com.taobao.mobile.dipei;

import android.app.Application;

import com.taobao.accs.client.GlobalClientInfo;
import com.taobao.accs.utl.ForeBackManager;
import com.taobao.selvodor.launch.task.LaunchTask;

class DianApplicationLike$8 extends LaunchTask {
    final DianApplicationLike host;

    DianApplicationLike$8(DianApplicationLike host, String id, int priority) {
        super(id, priority);
        this.host = host;
    }

    @Override
    public void execute(Application mContext) {
        GlobalClientInfo.mContext = mContext;
        ForeBackManager.getManager().initialize(mContext);
        AppLaunchTracker.init(mContext);
    }
}
