/*
 * Starts the storage permission request for the manager's storagePermissions from the given
 * activity. StorageGrantedTask and StorageDeniedTask receive this task so they can reach the
 * manager and the queue afterwards.
 */
package com.taobao.selvodor.nurse;


import com.taobao.alijk.nurse.NursePermissionManager;
import android.app.Activity;

import com.briretec.ahpermission.PermissionHelper;
import com.briretec.ahpermission.security.bean.AhPermissionSecurityDescBean;

import java.util.Queue;

public class StorageRequestTask implements Runnable {
    final NursePermissionManager manager;
    final Activity activity;
    final Queue queue;

    public StorageRequestTask(NursePermissionManager manager, Activity activity, Queue queue) {
        this.manager = manager;
        this.activity = activity;
        this.queue = queue;
    }

    @Override
    public void run() {
        final String audioPermissionsDesc = "音频文件访问权限";
        final String audioPerssionsInitMsg = "为帮助您录制播放音频服务，申请获取您的音频访问权限";
        // One description bean is shared by the read and write storage entries below, so both
        // carry the same text.
        AhPermissionSecurityDescBean storageDescBean = new AhPermissionSecurityDescBean(audioPermissionsDesc, audioPerssionsInitMsg);

        // The dialog text comes from the manager's audioMessage field, not a storage-specific one.
        PermissionHelper.newTask(this.activity, this.manager.storagePermissions)
                .setGrantedCallback(new StorageGrantedTask(this)).setDeniedCallback(new StorageDeniedTask(this))
                .addSecurityDesc("android.permission.READ_EXTERNAL_STORAGE", storageDescBean)
                .addSecurityDesc("android.permission.WRITE_EXTERNAL_STORAGE", storageDescBean)
                .setDialogDescription(this.manager.audioMessage).startRequest();
    }
}
