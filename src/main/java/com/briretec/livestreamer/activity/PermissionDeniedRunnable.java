package com.briretec.livestreamer.activity;

import com.briretec.client.uitils.MessageUtils;
import com.taobao.diandian.util.LogFacade;

class PermissionDeniedRunnable implements Runnable {

    final StreamerActivity activity;

    PermissionDeniedRunnable(StreamerActivity subject) {
        this.activity = subject;
    }

    @Override
    public void run() {
        // Without camera and microphone permission the live cannot start, so the user is told and
        // the page closes.
        LogFacade.verbose(StreamerActivity.TAG, "Manifest.permission.RECORD_AUDIO or CAMERA denied");
        MessageUtils.showToast("请到设置中开启相机和麦克风权限，否则无法开始直播");
        this.activity.finish();
    }
}
