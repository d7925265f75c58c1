/*
 * Runs when the audio-recording permission is denied. It logs the denial and shows a long toast
 * centred on screen, telling the user to enable the microphone in settings or voice joining will
 * not work.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import android.view.Gravity;
import android.widget.Toast;

import com.taobao.diandian.util.LogFacade;

class PermissionDeniedRunnable implements Runnable {
    final LiveConsultOnCallingDialogFragment fragment;

    PermissionDeniedRunnable(LiveConsultOnCallingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LogFacade.verbose(LiveConsultOnCallingDialogFragment.TAG, "Manifest.permission.RECORD_AUDIO denied");
        Toast toast = Toast.makeText(fragment.activity, "请到设置中开启安康的麦克风权限，否则无法连麦", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
