/*
 * Continues MessageHook's video pre-send once transcoding ends, holding the message, upload
 * parameters and listener captured when the job was queued. On success it stores the transcoded
 * file size in the video content and starts the upload with a VideoUploadCallback wrapping this
 * object. Progress is posted on EventBus keyed by the message's localid. Failure goes to
 * hook.notifyUploadFailure with the error code in the message text.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgHookPreSendMsgListener;
import com.briretec.im.convert.FileUtils2;
import com.briretec.im.upload.UploadManager;
import com.briretec.im.value.ScaledValue;
import com.briretec.video.app.MediaProcessor;

import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

class VideoTranscodeCallback implements MediaProcessor.TranscodeCallback {
    final MessageHook hook;

    final AIMMessage message;
    final String bizType;
    final String ossPath;
    final String fileType;
    final AIMMsgHookPreSendMsgListener listener;
    final String coverMediaId;
    final String thumbPath;

    VideoTranscodeCallback(MessageHook aimMessageHook, AIMMessage aimMessage, String bizTypeStr, String ossPathStr, String fileTypeStr, AIMMsgHookPreSendMsgListener aimListener, String coverMediaIdStr, String thumbPathStr) {
        hook = aimMessageHook;
        message = aimMessage;
        bizType = bizTypeStr;
        ossPath = ossPathStr;
        fileType = fileTypeStr;
        listener = aimListener;
        coverMediaId = coverMediaIdStr;
        thumbPath = thumbPathStr;
    }

    @Override
    public void onSuccess(String remoteUrl, long duration, long size, String snapshotPath) {
        // remoteUrl is used both to measure the transcoded file and as the upload source, so the
        // size reported matches the file actually sent.
        int fileSize = FileUtils2
                .getFileSize(remoteUrl); // 转码之后的文件大小
        LogFacade.warn("AIM_Adapter.AIMMessageHook", "startTranscode onComplete: fileSize=" + fileSize);
        // Overwrites the pending message's size with the transcoded size before the upload begins.
        message.content.videoContent.fileSize = fileSize;
        // 上传文件
        UploadManager.uploadFile(bizType, ossPath, remoteUrl, fileType, new VideoUploadCallback(this));
    }

    @Override
    public void onProgress(int progress) {
        // 转码进度按0.5折算后发出
        EventBus.getDefault().post(new ScaledValue(message.localid, progress * 0.5));
    }

    @Override
    public void onError(int errorCode) {
        LogFacade.error("AIM_Adapter.AIMMessageHook", "startTranscode onError:" + errorCode);
        // For example, errorCode 3 reaches the listener as code -1 with the fixed reason and
        // "errorCode=3" as developerMessage.
        hook.notifyUploadFailure(listener, new Exception("errorCode=" + errorCode));
    }
}
