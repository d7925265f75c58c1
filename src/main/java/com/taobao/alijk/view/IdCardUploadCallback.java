/*
 * Upload callback for the ID card layout. On start and on failure it posts hint tasks to the ID
 * number and name fields; on success it passes the uploaded path to ocrIdCard.
 */
package com.taobao.alijk.view;

class IdCardUploadCallback implements JKUploadPictureFullView.UploadCallback {

    final DoctorIdCardUploadLayout layout;

    IdCardUploadCallback(DoctorIdCardUploadLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onStartUpload() {
        // View.post queues each hint change on the UI thread instead of applying it directly
        // inside the callback.
        layout.idCardNumEdit.post(new IdCardAnalyzingHintTask(this));
        layout.nameEdit.post(new IdCardBackAnalyzingHintTask(this));
    }

    @Override
    public void onUploadFailed() {
        layout.idCardNumEdit.post(new IdCardUnrecognizedHintTask(this));
        layout.nameEdit.post(new IdCardBackUnrecognizedHintTask(this));
    }

    @Override
    public void onUploadSuccess(String path) {
        layout.userBusiness.ocrIdCard(path);
    }
}
