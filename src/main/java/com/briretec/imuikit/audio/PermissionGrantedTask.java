/*
 * Serves as the granted callback of the permission request; it only logs and does not start
 * recording.
 */
package com.briretec.imuikit.audio;

import com.taobao.diandian.util.LogFacade;

class PermissionGrantedTask implements Runnable {
    final SendAudioRecordHelper owner;

    PermissionGrantedTask(SendAudioRecordHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LogFacade.info("TAG", "requestRecordPermission success");
    }
}
