/*
 * Runs after a prepared media message has been saved locally, having been handed to
 * saveLocalMessage by MediaUploadCallback. Both outcomes report the message to the caller as a
 * success, set its upload status to 1, enqueue it through the owner's manager and start uploading
 * the prepared file. The upload goes out as a video when the original content type is video, and
 * as an image otherwise. Only the success path also announces the message to the listener and
 * passes it to addMessage.
 */
package com.briretec.im.dc;

import com.briretec.im.callback.MessageErrorCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.upload.MediaPrepareResult;

import java.util.ArrayList;

class MediaSendCallback extends MessageErrorCallback {
    final MediaUploadCallback parent;
    final MediaPrepareResult upload;

    MediaSendCallback(MediaUploadCallback parent, MediaPrepareResult upload) {
        this.parent = parent;
        this.upload = upload;
    }

    @Override
    public void onMessage(AHIMMessage msg) {
        parent.callback.OnSuccess(msg);
        msg.uploadStatus = 1;
        parent.owner.getManager().enqueueMessage(parent.owner.userId, msg, parent.message.receivers, parent.message.bizType, parent.message.cType, parent.extras);
        // Video uploads also need the thumbnail path and cover media id from the preparation
        // result. Any other content type, audio included, goes through uploadAndSendImage.
        if (parent.message.contentType == DCIMMsgContentType.CONTENT_TYPE_VIDEO.getValue()) {
            parent.owner.uploadAndSendVideoMessage(msg, parent.owner.uploadConfig.ausBizType, upload.ossPath, upload.localPath, upload.thumbPath, upload.fileType, upload.coverMediaId, parent.callback);
        } else {
            parent.owner.uploadAndSendImage(msg, parent.owner.uploadConfig.ausBizType, upload.ossPath, upload.localPath, upload.fileType, parent.callback);
        }

        ArrayList<AHIMMessage> list = new ArrayList<>();
        list.add(msg);
        parent.owner.listener.onNewMessages(list);
        parent.owner.addMessage(msg);
    }

    @Override
    public void onMessageError(AHIMMessage msg, AHIMError error) {
        parent.callback.OnSuccess(msg);
        msg.uploadStatus = 1;
        parent.owner.getManager().enqueueMessage(parent.owner.userId, msg, parent.message.receivers, parent.message.bizType, parent.message.cType, parent.extras);
        if (parent.message.contentType == DCIMMsgContentType.CONTENT_TYPE_VIDEO.getValue()) {
            parent.owner.uploadAndSendVideoMessage(msg, parent.owner.uploadConfig.ausBizType, upload.ossPath, upload.localPath, upload.thumbPath, upload.fileType, upload.coverMediaId, parent.callback);
        } else {
            parent.owner.uploadAndSendImage(msg, parent.owner.uploadConfig.ausBizType, upload.ossPath, upload.localPath, upload.fileType, parent.callback);
        }
    }
}
