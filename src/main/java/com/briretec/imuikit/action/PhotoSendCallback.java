/*
 * Upload listener for images sent by PhotoAlbumPlugin.sendImage: success calls the plugin's
 * hideProgress, failure is passed to SendMessageErrorHandler, and progress reports are ignored;
 * one instance is created per message.
 */
package com.briretec.imuikit.action;

import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.SendMessageErrorHandler;

class PhotoSendCallback extends UploadCallback {

    final PhotoAlbumPlugin plugin;

    PhotoSendCallback(PhotoAlbumPlugin photoAlbumPlugin) {
        this.plugin = photoAlbumPlugin;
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
