/*
 * Shows a short toast on the owner's context asking the user to enable recording and storage
 * permissions in settings; it serves as the denied callback.
 */
package com.briretec.imuikit.audio;

import android.widget.Toast;

class PermissionDeniedToast implements Runnable {
    final SendAudioRecordHelper owner;

    PermissionDeniedToast(SendAudioRecordHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.context, "请到设置中开启应用的录音和存储权限", Toast.LENGTH_SHORT).show();
    }
}
