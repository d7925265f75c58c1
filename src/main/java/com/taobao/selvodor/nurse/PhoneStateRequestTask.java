/*
 * Starts the phone-state permission request for the manager's phoneStatePermissions from the given
 * activity. PhoneStateGrantedTask and PhoneStateDeniedTask are attached as callbacks, and both
 * hold this task so they can reach the manager and the queue. A security description for
 * READ_PHONE_STATE is added, and the manager's phoneStateMessage is used as the dialog text.
 */
package com.taobao.selvodor.nurse;


import com.taobao.alijk.nurse.NursePermissionManager;
import android.app.Activity;

import com.briretec.ahpermission.PermissionHelper;
import com.briretec.ahpermission.security.bean.AhPermissionSecurityDescBean;

import java.util.Queue;

public class PhoneStateRequestTask implements Runnable {
    public PhoneStateRequestTask(NursePermissionManager manager, Activity activity, Queue queue) {
        this.manager = manager;
        this.activity = activity;
        this.queue = queue;
    }
    /**
     * Read later by the granted and denied callbacks; queue holds the remaining permission checks.
     */
    final NursePermissionManager manager;
    final Activity activity;
    final Queue queue;

    @Override
    public void run() {
        // These two strings become the title and the initial message of the READ_PHONE_STATE
        // description bean.
        final String phoneStatePermissionsDesc = "电话状态访问";
        final String phoneStatePermissionsInitMsg = "为帮助您录制播放音频服务，申请获取您的电话状态访问权限";
        AhPermissionSecurityDescBean phoneStateDescBean = new AhPermissionSecurityDescBean(phoneStatePermissionsDesc, phoneStatePermissionsInitMsg);

        PermissionHelper.newTask(this.activity, this.manager.phoneStatePermissions).setGrantedCallback(new PhoneStateGrantedTask(this)).setDeniedCallback(new PhoneStateDeniedTask(this)).addSecurityDesc("android.permission.READ_PHONE_STATE", phoneStateDescBean).setDialogDescription(this.manager.phoneStateMessage).startRequest();
    }
}
