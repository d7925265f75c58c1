/*
 * Handles an IM send that reports a message id. On success it posts an OptionalText event carrying
 * that id on the default EventBus and then answers true; on error it answers false. Both answers
 * are posted to the main looper through PostTrueRunnable or PostFalseRunnable, so this callback
 * may be invoked on any thread.
 */
package com.selvodor.implugin;

import android.os.Handler;
import android.os.Looper;

import com.briretec.im.callback.IdCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.imuikit.event.OptionalText;

import de.greenrobot.event.EventBus;
import io.flutter.plugin.common.MethodChannel;

class SendCallback extends IdCallback {

    final MethodChannel.Result result;
    final ImPlugin plugin;

    SendCallback(ImPlugin plugin, final MethodChannel.Result result) {
        this.plugin = plugin;
        this.result = result;
    }

    @Override
    public void onSuccess(String id) {

        // The event is posted on the callback's own thread, before the Flutter reply is queued.
        EventBus.getDefault().post(new OptionalText(id));
        // Flutter method results must be answered on the platform main thread, so the reply goes
        // through the main looper.
        new Handler(Looper.getMainLooper()).post(new PostTrueRunnable(this));
    }

    @Override
    public void onError(String id, AHIMError error) {

        new Handler(Looper.getMainLooper()).post(new PostFalseRunnable(this));
    }

}
