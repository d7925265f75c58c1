/*
 * Granted callback for the phone-state request. It clears the manager's dialog flag, advances the
 * permission chain with the request task's queue, and posts a granted ValueHolder tagged
 * "phoneState".
 */
package com.taobao.selvodor.nurse;

import com.taobao.selvodor.data.ValueHolder;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

class PhoneStateGrantedTask implements Runnable {
    final PhoneStateRequestTask task;

    PhoneStateGrantedTask(PhoneStateRequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        LogFacade.warn("NursePermissionManager", "checkPhoneStatePermission permission granted");
        this.task.manager.permissionDialogShown = false;
        // The chain continues before the event is posted.
        this.task.manager.checkPermissionChain(this.task.queue);
        EventBus.getDefault().post(new ValueHolder(true, this.task.manager.phoneStatePermissions,
                "phoneState"));
    }
}
