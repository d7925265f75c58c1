/*
 * Reports a live chat room send to Flutter and owns the cleanup of its ChatRoomMsgService. On
 * success it answers true and schedules the service's release 3000 ms later through
 * RecallRunnable. On failure it shows a toast, releases the service at once and answers false.
 */
package com.selvodor.implugin;

import android.os.Handler;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.im.callback.UploadCallback;
import com.briretec.im.chatroom.ChatRoomMsgService;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;

import io.flutter.plugin.common.MethodChannel;

class RecallSendCallback extends UploadCallback {

    final MethodChannel.Result result;
    final ImPlugin plugin;
    final ChatRoomMsgService sentMessage;

    RecallSendCallback(ImPlugin plugin, ChatRoomMsgService sentMessage, final MethodChannel.Result result) {
        this.plugin = plugin;
        this.sentMessage = sentMessage;
        this.result = result;
    }

    @Override
    public void OnProgress(double v) {

    }

    @Override
    public void OnSuccess(AHIMMessage ahimMessage) {

        // new Handler() binds to the calling thread's looper, so this needs a looper thread; the
        // release runs 3000 ms later, after the result has already been answered.
        new Handler().postDelayed(new RecallRunnable(this), 3000);

        if (result != null) {
            result.success(true);
        }
    }

    @Override
    public void OnFailure(AHIMError ahimError) {

        // The toast is shown before cleanup, and both steps happen whether or not a result is
        // present.
        MessageUtils.showToast("发送失败");
        if (sentMessage != null) {
            sentMessage.release();
        }

        if (result != null) {

            result.success(false);
        }
    }
}
