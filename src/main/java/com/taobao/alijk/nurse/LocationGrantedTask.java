/*
 * Granted callback for the foreground location request: after clearing the pending-dialog flag and
 * logging, it advances the chain, starts foreground location at most once per init cycle, and
 * posts a true result for fine and coarse location.
 */
package com.taobao.alijk.nurse;

import android.Manifest;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.taobao.selvodor.data.ValueHolder;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

import java.util.Queue;

class LocationGrantedTask implements Runnable {
    final NursePermissionManager manager;
    final String source;
    final Queue queue;

    LocationGrantedTask(NursePermissionManager manager, String source, Queue queue) {
        this.manager = manager;
        this.source = source;
        this.queue = queue;
    }

    @Override
    public void run() {
        manager.permissionDialogShown = false;
        LogFacade.warn("NursePermissionManager", "checkLocationPermission permission granted");
        AHMonitor.log(new AHMLog("nurse", "location", "grantedLocation")
                .setInfo("source=" + source));
        manager.checkPermissionChain(queue);
        // Runs after the chain advance, so the next entry's request is already issued; the
        // manager's latch makes every later grant skip this step.
        manager.openLocationSettingsOnce();

        EventBus.getDefault().post(new ValueHolder(Boolean.valueOf(true),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, "location"));
    }
}
