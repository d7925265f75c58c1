/*
 * When run, logs that the audio-recording or camera permission was denied and shows a toast asking
 * the user to enable the camera and microphone in settings, because the live cannot start without
 * them.
 */
package com.briretec.livestreamer.activity;

import com.briretec.client.uitils.MessageUtils;
import com.taobao.diandian.util.LogFacade;

class PermissionDeniedTask implements Runnable {
    final StreamerActivity activity;
    PermissionDeniedTask(StreamerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        LogFacade.verbose(StreamerActivity.TAG, "Manifest.permission.RECORD_AUDIO or CAMERA denied");
        MessageUtils.showToast("请到设置中开启相机和麦克风权限，否则无法开始直播");
    }
}
