/*
 * Denied callback for the record-audio request made by NursePermissionManager: it ends the pending
 * request, reports the denial, moves the permission chain to its next entry and only then posts a
 * false result for the audio permission.
 */
package com.taobao.alijk.nurse;


import com.taobao.selvodor.nurse.NurseMonitor;
import com.taobao.selvodor.data.ValueHolder;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

import java.util.Queue;

class AudioDeniedTask implements Runnable {
    final NursePermissionManager manager;
    final Queue queue;

    AudioDeniedTask(NursePermissionManager manager, Queue queue) {
        this.manager = manager;
        this.queue = queue;
    }


    @Override
    public void run() {
        // Cleared before advancing the chain, because the next check may set the flag true again
        // right away and must not have that overwritten.
        manager.permissionDialogShown = false;
        LogFacade.error("NursePermissionManager", "checkAudioPermission permission denied");
        NurseMonitor.getInstance().reportRecordPermissionDenied();
        manager.checkPermissionChain(queue);

        EventBus.getDefault().post(new ValueHolder(Boolean.valueOf(false),
                manager.audioPermissions, "audioRecord"));
    }
}
