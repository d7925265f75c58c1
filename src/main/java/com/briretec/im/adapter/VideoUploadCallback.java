/*
 * Middle step of the video send chain, created by a VideoTranscodeCallback. Once the video file is
 * uploaded, its object key is stored as the message's media id. The thumbnail upload then starts
 * with the parent's bizType, coverMediaId and thumbPath. A failure here ends the chain through the
 * hook's failure notice, and no thumbnail upload is started.
 */
package com.briretec.im.adapter;

import com.briretec.im.convert.MonitorLog;
import com.briretec.im.upload.UploadCallback;
import com.briretec.consult.upload.UploadFileData;
import com.briretec.im.upload.UploadManager;
import com.briretec.im.value.ScaledValue;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

class VideoUploadCallback implements UploadCallback {
    final VideoTranscodeCallback parent;

    VideoUploadCallback(VideoTranscodeCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Exception exception) {
        LogFacade.error("AIM_Adapter.AIMMessageHook", "onUploadVideoError:" + exception.getMessage());
        MonitorLog.logMessageFull("AIM_Adapter.AIMMessageHook", "uploadVideoMessage", this.parent.message, "FAIL", "Exception:" + exception.getMessage());
        this.parent.hook.notifyUploadFailure(this.parent.listener, exception);
    }

    @Override
    public void onSuccess(UploadFileData data) {
        LogFacade.warn("AIM_Adapter.AIMMessageHook", "onUploadCompleted:" + data.getObjectKey());
        MonitorLog.logMessageResult("AIM_Adapter.AIMMessageHook", "uploadVideoMessage", this.parent.message, "SUCCESS");
        this.parent.message.content.videoContent.mediaId = data.getObjectKey();
        // mediaId is set before the thumbnail upload begins, so the message carries both ids when
        // the thumbnail step finishes.
        UploadManager.uploadFile(this.parent.bizType, this.parent.coverMediaId, this.parent.thumbPath, "jpg", new VideoThumbUploadCallback(this));
    }

    /**
     * Same EventBus route as the thumbnail step. An input of 20 becomes 20 × 0.45 + 50 = 59.
     */
    @Override
    public void onProgress(double progress) {
        // the video upload fills the range from 50 to 95 of the overall progress
        EventBus.getDefault().post(new ScaledValue(this.parent.message.localid, progress * 0.45 + 50.0));
    }
}
