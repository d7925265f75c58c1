/*
 * Launch task that asks the hot-patch manager to query for a new patch in the group passed to the
 * constructor. The query runs in run, and any failure is only logged, so nothing thrown by it
 * reaches the caller.
 */
package com.taobao.selvodor.launch.task;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.TaoLog;
import com.taobao.updatecenter.hotpatch.HotPatchManager;

public class HotPatchQueryLaunchTask extends LaunchTask{
    public static transient IpChange $ipChange;

    private String hotPatchGroup;

    public HotPatchQueryLaunchTask(String hotPatchGroup){
        super();
        this.timePoint = 3;
        this.hotPatchGroup = hotPatchGroup;
    }

    public void run(Application application) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("run.(Landroid/app/Application;)V", new Object[]{this, application});
        } else {
            // Exceptions and other Throwables get different log prefixes, and neither is rethrown.
            try {
                HotPatchManager.getInstance().queryNewHotPatch(hotPatchGroup);
            } catch (Exception e) {
                TaoLog.Loge(TAG, "queryNewHotPatch exception:"+e);
            } catch (Throwable t) {
                TaoLog.Loge(TAG, "queryNewHotPatch Throwable:"+t);
            }
        }

    }
}
