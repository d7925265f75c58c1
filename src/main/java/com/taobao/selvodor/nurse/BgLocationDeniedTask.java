/*
 * Handles a denied background-location request. It logs the denial and reports it to two monitors,
 * clears the manager's dialog flag, and continues the permission chain with the same queue. It
 * then posts a denied ValueHolder tagged "bgLocation".
 */
package com.taobao.selvodor.nurse;


import com.taobao.alijk.nurse.NursePermissionManager;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.taobao.selvodor.data.ValueHolder;
import com.taobao.diandian.util.LogFacade;

import java.util.Queue;

import de.greenrobot.event.EventBus;

public class BgLocationDeniedTask implements Runnable {
    final NursePermissionManager manager;
    final Queue queue;

    public BgLocationDeniedTask(NursePermissionManager manager, Queue queue) {
        this.manager = manager;
        this.queue = queue;
    }

    @Override
    public void run() {
        LogFacade.error("NursePermissionManager", "checkBgLocationPermission permission denied");
        AHMonitor.log(new AHMLog("nurse", "permission", "deniedBgLocation"));
        this.manager.permissionDialogShown = false;
        NurseMonitor.getInstance().reportBgPermissionDenied();
        // A denial does not stop the chain, so the remaining queued checks still run.
        this.manager.checkPermissionChain(this.queue);
        // The event carries a one-element array built from the static permission name, not a list
        // field of the manager.
        EventBus.getDefault().post(new ValueHolder(false, new String[]{NursePermissionManager.bgLocationPermission},
                "bgLocation"));
    }
}
