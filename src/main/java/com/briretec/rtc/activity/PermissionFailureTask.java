/*
 * Runnable that shows a short toast saying permission could not be obtained, then finishes the
 * voice activity.
 */
package com.briretec.rtc.activity;

import android.widget.Toast;

class PermissionFailureTask implements Runnable {

    final BrireTecRtcVoiceBaseActivity activity;
    PermissionFailureTask(BrireTecRtcVoiceBaseActivity ctx) {
        activity = ctx;
    }

    @Override
    public void run() {
        final Toast message = Toast.makeText(activity, "获取权限失败", Toast.LENGTH_SHORT);
        message.show();
        activity.finish();
    }
}
