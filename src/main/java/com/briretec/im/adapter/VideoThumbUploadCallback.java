/*
 * Last step of the video send chain: it handles the thumbnail upload that starts after the video
 * itself is uploaded. It reaches the message, hook and listener through VideoUploadCallback and
 * that callback's VideoTranscodeCallback parent. On success the thumbnail key becomes the cover
 * media id and the send continues; on failure the listener is told through the hook.
 */
package com.briretec.im.adapter;

import com.briretec.im.convert.MonitorLog;
import com.briretec.im.upload.UploadCallback;
import com.briretec.consult.upload.UploadFileData;
import com.briretec.im.value.ScaledValue;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

class VideoThumbUploadCallback implements UploadCallback {
    final VideoUploadCallback parent;

    VideoThumbUploadCallback(VideoUploadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Exception exception) {
        LogFacade.error("AIM_Adapter.AIMMessageHook", "onUploadVideoThumbError:" + exception.getMessage());
        MonitorLog.logMessageFull("AIM_Adapter.AIMMessageHook", "uploadVideoMessageThumb", this.parent.parent.message, "FAIL", "Exception:" + exception.getMessage());
        this.parent.parent.hook.notifyUploadFailure(this.parent.parent.listener, exception);
    }

    @Override
    public void onSuccess(UploadFileData data) {
        LogFacade.warn("AIM_Adapter.AIMMessageHook", "onUploadCompleted:" + data.getObjectKey());
        MonitorLog.logMessageResult("AIM_Adapter.AIMMessageHook", "uploadVideoMessageThumb", this.parent.parent.message, "SUCCESS");
        this.parent.parent.message.content.videoContent.coverMediaId = data.getObjectKey();
        this.parent.parent.hook.handleSendSuccess(this.parent.parent.message, this.parent.parent.listener);
    }

    /**
     * Progress goes to the EventBus keyed by local id, not to the listener. An input of 40 becomes
     * 40 × 0.05 + 95 = 97.
     */
    @Override
    public void onProgress(double progress) {
        // the thumbnail upload fills the range from 95 to 100 of the overall progress
        EventBus.getDefault().post(new ScaledValue(this.parent.parent.message.localid, progress * 0.05 + 95.0));
    }
}
