/*
 * Receives the result of an audio upload started by sendAudio. It clears the controller's sending
 * flag and, on success, sends the uploaded URL as a voice message with the recording's duration.
 */
package com.taobao.selvodor.consult;

import com.briretec.consult.upload.UploadFileData;
import com.taobao.selvodor.nurse.UploadFileManager2;
import com.taobao.diandian.util.LogFacade;

class ImageUploadCallback implements UploadFileManager2.UploadCallback {

    final ChatInputController owner;
    /**
     * Holds the recording duration passed from sendAudio, not a time of day.
     */
    final long timestamp;

    ImageUploadCallback(ChatInputController controller, long duration) {
        owner = controller;
        timestamp = duration;
    }

    @Override
    public void onSuccess3(UploadFileData fileData) {
        owner.sending = false;
        // A success with no data only logs, so no voice message is sent.
        if (fileData != null) {
            LogFacade.info(owner.tag, "uploadImageFile success url:" + fileData.getUrl() + ",type:" + fileData.getType());
            owner.sendAudioMessage(fileData.getUrl(), timestamp);
        } else {
            LogFacade.info(owner.tag, "uploadImageFile success empty");
        }
    }

    @Override
    public void onStart3() {
    }

    @Override
    public void onFailure2(Exception ex) {
        // Clears the flag so a new send can start, then shows the host error.
        owner.sending = false;
        owner.host.showError();
    }

    @Override
    public void onProgress2(double progress) {

    }
}
