/*
 * Result callback for one stress-test send. It only logs success or failure together with the
 * message text, so each log line can be matched to its numbered message, and it ignores upload
 * progress.
 */
package com.briretec.imuikit.utils.debug;

import android.util.Log;

import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;

class StressSendCallback extends UploadCallback {
    final StressTestDialog owner;
    final String messageText;

    StressSendCallback(StressTestDialog owner, String messageText) {
        this.owner = owner;
        this.messageText = messageText;
    }

    @Override
    public void OnSuccess(AHIMMessage ahimMessage) {
        Log.e("StressTest", "send->" + messageText + " OnSuccess");
    }

    @Override
    public void OnFailure(AHIMError error) {
        Log.e("StressTest", "send->" + messageText + " OnFailure:" + error);
    }

    @Override
    public void OnProgress(double ratio) {
    }
}
