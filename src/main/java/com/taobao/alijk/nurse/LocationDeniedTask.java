/*
 * Denied callback for the foreground location request: it logs and reports the denial, releases
 * the pending-dialog flag, advances the chain, then posts a false result naming both fine and
 * coarse location.
 */
package com.taobao.alijk.nurse;


import com.taobao.selvodor.nurse.NurseMonitor;
import android.Manifest;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.taobao.selvodor.data.ValueHolder;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

import java.util.Queue;

class LocationDeniedTask implements Runnable {
    final NursePermissionManager manager;
    /**
     * Tag of whoever started the check, such as "checkPermissionChain"; it is only used in the
     * monitor log info.
     */
    final String source;
    final Queue queue;

    LocationDeniedTask(NursePermissionManager manager, String source, Queue queue) {
        this.manager = manager;
        this.source = source;
        this.queue = queue;
    }


    @Override
    public void run() {
        LogFacade.error("NursePermissionManager", "checkLocationPermission permission denied");
        AHMonitor.log(new AHMLog("nurse", "location", "deniedLocation")
                .setInfo("source=" + source));
        manager.permissionDialogShown = false;
        NurseMonitor.getInstance().reportForegroundPermissionDenied();
        // A denial does not stop the walk; a following bgLocation entry then finds no location
        // permission and is skipped without a dialog, and later entries are still checked.
        manager.checkPermissionChain(queue);
        EventBus.getDefault().post(new ValueHolder(
                Boolean.valueOf(false),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, "location"));
    }
}
