/*
 * Granted callback for the background-location request: it clears the pending-dialog flag, logs
 * the grant with the caller's source tag, continues the chain with the queue it was built with,
 * and posts a true result under the "bgLocation" key.
 */
package com.taobao.alijk.nurse;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.taobao.selvodor.data.ValueHolder;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

import java.util.Queue;

class BgLocationGrantedTask implements Runnable {
    final NursePermissionManager manager;
    final String source;
    final Queue queue;

    BgLocationGrantedTask(NursePermissionManager manager, String source, Queue queue) {
        this.manager = manager;
        this.source = source;
        this.queue = queue;
    }


    @Override
    public void run() {
        LogFacade.warn("NursePermissionManager", "checkBgLocationPermission permission granted");
        manager.permissionDialogShown = false;
        AHMonitor.log(new AHMLog("nurse", "permission", "grantedBgLocation")
                .setInfo("source=" + source));
        // The queue is the same object the manager is polling, so this resumes the current walk
        // rather than restarting it.
        manager.checkPermissionChain(queue);

        EventBus.getDefault().post(new ValueHolder(Boolean.valueOf(true),
                new String[]{NursePermissionManager.bgLocationPermission}, "bgLocation"));
    }
}
