/*
 * Runs when the audio permission is granted. It clears the manager's dialog flag, advances the
 * permission chain with the shared queue, and posts a granted ValueHolder tagged "audioRecord" on
 * the default EventBus.
 */
package com.taobao.selvodor.nurse;


import com.taobao.alijk.nurse.NursePermissionManager;
import com.taobao.selvodor.data.ValueHolder;
import com.taobao.diandian.util.LogFacade;

import java.util.Queue;

import de.greenrobot.event.EventBus;

public class AudioPermissionTask implements Runnable {
    final NursePermissionManager manager;
    final Queue queue;

    public AudioPermissionTask(NursePermissionManager manager, Queue queue) {
        this.manager = manager;
        this.queue = queue;
    }

    @Override
    public void run() {
        LogFacade.warn("NursePermissionManager", "checkAudioPermission permission granted");
        this.manager.permissionDialogShown = false;
        // The chain is continued before the event is posted.
        this.manager.checkPermissionChain(this.queue);
        EventBus.getDefault().post(new ValueHolder(true, this.manager.audioPermissions,
                "audioRecord"));
    }
}
