/*
 * Denied callback for the storage request. It clears the dialog flag, logs and reports the denial,
 * and posts a denied ValueHolder tagged "storage". It then continues the permission chain with the
 * request task's queue.
 */
package com.taobao.selvodor.nurse;

import com.taobao.selvodor.data.ValueHolder;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

class StorageDeniedTask implements Runnable {
    final StorageRequestTask task;

    StorageDeniedTask(StorageRequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.manager.permissionDialogShown = false;
        LogFacade.error("NursePermissionManager", "checkStoragePermission permission denied");
        NurseMonitor.getInstance().reportStoragePermissionDenied();
        EventBus.getDefault().post(new ValueHolder(false, this.task.manager.storagePermissions,
                "storage"));
        // A denial does not stop the chain, and the event is posted before the next check starts.
        this.task.manager.checkPermissionChain(this.task.queue);
    }
}
