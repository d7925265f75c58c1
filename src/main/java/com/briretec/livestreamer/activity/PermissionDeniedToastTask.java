package com.briretec.livestreamer.activity;

import com.briretec.client.uitils.MessageUtils;
import com.taobao.diandian.util.LogFacade;

/**
 * When run, logs the denied audio-recording or camera permission and shows a toast asking the user
 * to enable both in settings before going live. It behaves the same as PermissionDeniedTask.
 */
class PermissionDeniedToastTask implements Runnable {
    final StreamerActivity activity;
    PermissionDeniedToastTask(StreamerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogFacade.verbose(StreamerActivity.TAG, "Manifest.permission.RECORD_AUDIO or CAMERA denied");
        MessageUtils.showToast("请到设置中开启相机和麦克风权限，否则无法开始直播");
    }
}
