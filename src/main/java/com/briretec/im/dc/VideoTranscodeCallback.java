/*
 * First stage of sending a video message, reacting to the transcoding of the local file. On
 * success it records the transcoded file's size in the message's JSON content and starts the video
 * upload. VideoUploadCallback and VideoThumbUploadCallback read this object's fields, so it holds
 * the state shared by the whole chain. Transcode errors go to the synchronizer's upload-failure
 * handler with the error code in the exception message.
 */
package com.briretec.im.dc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.callback.UploadCallback;
import com.briretec.im.convert.FileUtils2;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.upload.UploadManager;
import com.briretec.im.value.ScaledValue;
import com.briretec.video.app.MediaProcessor;
import com.taobao.diandian.util.LogFacade;
import de.greenrobot.event.EventBus;

class VideoTranscodeCallback implements MediaProcessor.TranscodeCallback {

    final MsgSynchronizer sync;
    final AHIMMessage message;
    final String inputPath;
    final String outputName;
    final String outputDir;

    /**
     * Read by VideoUploadCallback when it starts the thumbnail upload.
     */
    final String uploadName;
    final String uploadDir;
    final UploadCallback callback;

    VideoTranscodeCallback(MsgSynchronizer msgSynchronizer, AHIMMessage msg, String input, String outputName, String outputDir, UploadCallback callback, String uploadName, String uploadDir) {
        this.sync = msgSynchronizer;
        this.message = msg;
        this.inputPath = input;
        this.outputName = outputName;
        this.outputDir = outputDir;
        this.callback = callback;
        this.uploadName = uploadName;
        this.uploadDir = uploadDir;
    }

    @Override
    public void onProgress(int progress) {
        // Transcoding fills the first half of overall progress: if progress runs 0 to 100, 60
        // posts 30, and the upload stage then starts at 50.
        EventBus.getDefault().post(new ScaledValue(message.localid, progress * 0.5d));
    }

    @Override
    public void onSuccess(String output, long duration, long size, String thumbPath) {
        // The size is read from the output file on disk rather than taken from the size argument.
        int fileSize = FileUtils2.getFileSize(output);
        LogFacade.warn("AHIM.MsgSynchronizer", "startTranscode onComplete: fileSize=" + fileSize);
        JSONObject newObj = JSON.parseObject(message.content);
        newObj.put("size", fileSize);
        message.content = newObj.toString();

        UploadManager.uploadFile(inputPath, outputName, output, outputDir, new VideoUploadCallback(this));
    }

    @Override
    public void onError(int error) {
        LogFacade.error("AHIM.MsgSynchronizer", "startTranscode onError:" + error);
        sync.onUploadFailed(message, callback, new Exception("errorCode=" + error));
    }

}
