/*
 * Upload listener created once per image message sent by MediaPlugin.sendImageWithNotify: success
 * calls the plugin's hideProgress, failure is passed to SendMessageErrorHandler, and progress
 * reports are ignored.
 */
package com.briretec.imuikit.action;

import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.SendMessageErrorHandler;

class AlbumImageSendCallback extends UploadCallback{

    final MediaPlugin plugin;

    AlbumImageSendCallback(MediaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void OnSuccess(AHIMMessage message) {
        plugin.hideProgress();
    }

    @Override
    public void OnFailure(AHIMError error) {
        SendMessageErrorHandler.handleError(error);
    }

    @Override
    public void OnProgress(double v) {

    }
}
