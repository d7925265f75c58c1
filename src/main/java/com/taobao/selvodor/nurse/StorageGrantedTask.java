/*
 * Granted callback for the storage request. It clears the manager's dialog flag, posts a granted
 * ValueHolder tagged "storage", and then advances the permission chain.
 */
package com.taobao.selvodor.nurse;

import com.taobao.selvodor.data.ValueHolder;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

class StorageGrantedTask implements Runnable {
    final StorageRequestTask task;

    StorageGrantedTask(StorageRequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.manager.permissionDialogShown = false;
        LogFacade.warn("NursePermissionManager", "checkStoragePermission permission granted");
        // Posted before checkPermissionChain, the reverse of the order in the audio and
        // phone-state granted tasks.
        EventBus.getDefault().post(new ValueHolder(true, this.task.manager.storagePermissions,
                "storage"));
        this.task.manager.checkPermissionChain(this.task.queue);
    }
}
