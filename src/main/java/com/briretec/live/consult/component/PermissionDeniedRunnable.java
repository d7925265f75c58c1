/*
 * Runs when the permission request is denied: it logs the denial of the microphone or camera
 * permission and shows a long toast in the center of the screen.
 */
package com.briretec.live.consult.component;

import android.widget.Toast;

import com.taobao.diandian.util.LogFacade;

class PermissionDeniedRunnable implements Runnable {
    final RecordPermissionCallback parent;

    PermissionDeniedRunnable(RecordPermissionCallback recordPermissionCallback) {
        parent = recordPermissionCallback;
    }

    @Override
    public void run() {
        LogFacade.verbose("LiveBottomBarComponent", "Manifest.permission.RECORD_AUDIO or Manifest.permission.CAMERA denied");
        // Duration 1 is Toast.LENGTH_LONG, and gravity 17 is Gravity.CENTER with no offset.
        Toast toast = Toast.makeText(parent.component.hostActivity, "请到设置中开启医鹿的麦克风和摄像头权限", 1);
        toast.setGravity(17, 0, 0);
        toast.show();
    }
}
