/*
 * Receives the outcome of uploading the media file of one image, audio or video message. On
 * success it writes the returned object key into the message's JSON content under a field chosen
 * by content type, sets status 1 and upload status 2, and hands the message to the synchronizer's
 * manager. On failure it passes the message, the caller's callback and the exception to the
 * synchronizer's upload-failure handler.
 */
package com.briretec.im.dc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.upload.UploadCallback;
import com.briretec.consult.upload.UploadFileData;
import com.taobao.diandian.util.LogFacade;

class MediaUploadCallback2 implements UploadCallback {

    final MsgSynchronizer sync;
    final AHIMMessage message;
    final com.briretec.im.callback.UploadCallback callback;

    MediaUploadCallback2(MsgSynchronizer messageSynchronizer, AHIMMessage message, com.briretec.im.callback.UploadCallback callback) {
        this.sync = messageSynchronizer;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        LogFacade.error("AHIM.MsgSynchronizer", "onUploadError:" + e.getMessage());
        sync.onUploadFailed(message, callback, e);
    }

    /**
     * Progress is ignored here, while the video chain's callbacks post scaled progress events.
     */
    @Override
    public void onProgress(double progress) {
    }

    @Override
    public void onSuccess(UploadFileData fileData) {
        LogFacade.warn("AHIM.MsgSynchronizer", "onUploadCompleted:" + fileData.getObjectKey());
        // The content must parse as a JSON object; a content type matching none of the three
        // branches leaves its fields unchanged apart from being reserialized.
        JSONObject obj = JSON.parseObject(message.content);
        if (message.contentType == DCIMMsgContentType.CONTENT_TYPE_IMAGE.getValue()) {
            obj.put("", fileData.getObjectKey());
        } else if (message.contentType == DCIMMsgContentType.CONTENT_TYPE_AUDIO.getValue()) {
            obj.put("radio", fileData.getObjectKey());
        } else if (message.contentType == DCIMMsgContentType.CONTENT_TYPE_VIDEO.getValue()) {
            obj.put("videoMediaId", fileData.getObjectKey());
        }
        message.content = obj.toString();
        message.status = 1;
        message.uploadStatus = 2;
        sync.getManager().updateMessage(message);
    }
}
