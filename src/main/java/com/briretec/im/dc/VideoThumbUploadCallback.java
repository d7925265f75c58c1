/*
 * Last stage of the video send chain: uploads the thumbnail after the video. It reaches the
 * message, synchronizer and caller callback back through the video upload and transcode callbacks.
 * Success adds the cover object key to the content JSON, sets status 1 and upload status 2, and
 * passes the message to the manager; failure goes to the synchronizer's upload-failure handler.
 */
package com.briretec.im.dc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.upload.UploadCallback;
import com.briretec.consult.upload.UploadFileData;
import com.briretec.im.value.ScaledValue;
import com.taobao.diandian.util.LogFacade;
import de.greenrobot.event.EventBus;

class VideoThumbUploadCallback implements UploadCallback {

    final VideoUploadCallback videoCallback;

    VideoThumbUploadCallback(VideoUploadCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    @Override
    public void onProgress(double progress) {
        // Maps this stage onto the last slice of overall progress: if progress runs 0 to 100, 95 +
        // progress * 0.05 goes from 95 to 100, so 40 posts 97.
        EventBus.getDefault().post(new ScaledValue(videoCallback.transcodeCallback.message.localid, 95d + progress * 0.05d));
    }

    @Override
    public void onSuccess(UploadFileData fileData) {
        LogFacade.warn("AHIM.MsgSynchronizer", "onUploadAllCompleted:" + fileData.getObjectKey());
        JSONObject newObj = JSON.parseObject(videoCallback.transcodeCallback.message.content);
        newObj.put("coverMediaId", fileData.getObjectKey());
        videoCallback.transcodeCallback.message.content = newObj.toString();
        videoCallback.transcodeCallback.message.status = 1;
        videoCallback.transcodeCallback.message.uploadStatus = 2;
        videoCallback.transcodeCallback.sync.getManager().updateMessage(videoCallback.transcodeCallback.message);
    }

    @Override
    public void onFailure(Exception e) {
        LogFacade.error("AHIM.MsgSynchronizer", "onUploadVideoThumbError:" + e.getMessage());
        videoCallback.transcodeCallback.sync.onUploadFailed(videoCallback.transcodeCallback.message, videoCallback.transcodeCallback.callback, e);
    }

}
