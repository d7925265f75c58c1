/*
 * Second stage of the video send chain: tracks the upload of the transcoded video, reading the
 * message and paths from the transcode callback it wraps. Success stores the video object key in
 * the content JSON and starts the thumbnail upload with VideoThumbUploadCallback; failure goes to
 * the synchronizer's upload-failure handler.
 */
package com.briretec.im.dc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.upload.UploadCallback;
import com.briretec.consult.upload.UploadFileData;
import com.briretec.im.upload.UploadManager;
import com.briretec.im.value.ScaledValue;
import com.taobao.diandian.util.LogFacade;
import de.greenrobot.event.EventBus;

class VideoUploadCallback implements UploadCallback {

    final VideoTranscodeCallback transcodeCallback;

    VideoUploadCallback(VideoTranscodeCallback transcodeCallback) {
        this.transcodeCallback = transcodeCallback;
    }

    @Override
    public void onProgress(double progress) {
        // Covers 50 to 95 of overall progress if progress runs 0 to 100; for example, 20 posts 59.
        EventBus.getDefault().post(new ScaledValue(transcodeCallback.message.localid, 50d + progress * 0.45d));
    }

    @Override
    public void onSuccess(UploadFileData fileData) {
        JSONObject newObj = JSON.parseObject(transcodeCallback.message.content);
        newObj.put("videoMediaId", fileData.getObjectKey());
        // Content is written back before the thumbnail upload starts, so the thumbnail stage
        // parses JSON that already holds the video key.
        transcodeCallback.message.content = newObj.toString();

        UploadManager.uploadFile(transcodeCallback.inputPath, transcodeCallback.uploadName,
                transcodeCallback.uploadDir, "", new VideoThumbUploadCallback(this));
    }

    @Override
    public void onFailure(Exception e) {
        LogFacade.error("AHIM.MsgSynchronizer", "onUploadVideoError:" + e.getMessage());
        transcodeCallback.sync.onUploadFailed(transcodeCallback.message, transcodeCallback.callback, e);
    }
}
