/*
 * Answers a text or reply send from sendTextOrReply: true on OnSuccess and false on OnFailure,
 * with progress updates ignored. The result is called directly on whatever thread the IM library
 * uses for the callback.
 */
package com.selvodor.implugin;

import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;

import io.flutter.plugin.common.MethodChannel;

class TextSendCallback extends UploadCallback{

    final MethodChannel.Result result;
    final ImPlugin plugin;

    TextSendCallback(ImPlugin plugin,final MethodChannel.Result result) {
        this.plugin = plugin;
        this.result = result;
    }

    @Override
    public void OnProgress(double v) {

    }

    @Override
    public void OnSuccess(AHIMMessage ahimMessage) {

        result.success(true);
    }

    @Override
    public void OnFailure(AHIMError ahimError) {

        result.success(false);
    }

}
