/*
 * Denied callback for the phone-state request. It clears the dialog flag, logs and reports the
 * denial, and posts a denied ValueHolder tagged "phoneState". It reaches the manager through the
 * PhoneStateRequestTask that created it.
 */
package com.taobao.selvodor.nurse;

import com.taobao.selvodor.data.ValueHolder;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

class PhoneStateDeniedTask implements Runnable {
    final PhoneStateRequestTask task;

    PhoneStateDeniedTask(PhoneStateRequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.manager.permissionDialogShown = false;
        LogFacade.error("NursePermissionManager", "checkPhoneStatePermission permission denied");
        NurseMonitor.getInstance().reportPhonePermissionDenied();
        // Unlike the granted path, this task does not call checkPermissionChain, so the queue is
        // not advanced from here.
        EventBus.getDefault().post(new ValueHolder(false, this.task.manager.phoneStatePermissions,
                "phoneState"));
    }
}
