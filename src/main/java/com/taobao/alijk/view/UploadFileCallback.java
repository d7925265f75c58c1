/*
 * Upload callback for a container upload task. It records the outcome in the task's result object
 * and wakes the thread waiting on that object.
 */
package com.taobao.alijk.view;

import com.briretec.consult.upload.UploadFileData;
import com.taobao.selvodor.nurse.UploadFileManager2;

class UploadFileCallback implements UploadFileManager2.UploadCallback {

    final JKUploadPictureContainerView.UploadTask owner;

    UploadFileCallback(JKUploadPictureContainerView.UploadTask uploadTask) {
        this.owner = uploadTask;
    }

    @Override
    public void onStart3() {
    }

    // status: -1 cancelled, 1 finished, 2 failed; the waiting thread is woken in every case
    @Override
    public void onFailure2(Exception exception) {
        synchronized (owner.result) {
            // A status of -1 is left as it is, so a cancelled upload is never turned into a
            // failure.
            if (owner.result.status != -1) {
                owner.result.status = 2;
            }
            owner.result.notify();
        }
    }

    @Override
    public void onProgress2(double progress) {
    }

    @Override
    public void onSuccess3(UploadFileData responseData) {
        synchronized (owner.result) {
            if (owner.result.status != -1) {
                owner.result.status = 1;
                // The url is kept only when the upload was not cancelled and data is present; a
                // null responseData leaves status 1 with url unchanged.
                if (responseData != null) {
                    owner.result.url = responseData.getUrl();
                }
            }
            owner.result.notify();
        }
    }

}
