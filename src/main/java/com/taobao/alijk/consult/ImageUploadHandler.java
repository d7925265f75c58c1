/*
 * Receives the result of one image upload started by ConsultImageAction.uploadFile. Start and
 * progress events are ignored, and the URL of a returned upload record is passed to
 * sendPictureMessage.
 */
package com.taobao.alijk.consult;

import com.briretec.consult.upload.UploadFileData;
import com.taobao.selvodor.nurse.UploadFileManager2;
import com.taobao.diandian.util.LogFacade;

class ImageUploadHandler implements UploadFileManager2.UploadCallback {
    final ConsultImageAction owner;

    ImageUploadHandler(ConsultImageAction owner) {
        this.owner = owner;
    }

    @Override
    public void onStart3() {

    }

    @Override
    public void onProgress2(double progress) {

    }

    @Override
    public void onFailure2(Exception e) {
        // An upload error is only reported through the owner's onRequestFailed, and no message is
        // sent.
        owner.onRequestFailed();
    }

    @Override
    public void onSuccess3(UploadFileData uploadFileData) {
        // A null record is only logged, and no picture message is sent.
        if (uploadFileData != null) {
            LogFacade.info(owner.tag, "uploadImageFile success url:"
                + uploadFileData.getUrl() + ",type:" + uploadFileData.getType());
            owner.sendPictureMessage(uploadFileData.getUrl());
        } else {
            LogFacade.info(owner.tag, "uploadImageFile success empty");
        }
        owner.onRequestFailed();
    }
}
