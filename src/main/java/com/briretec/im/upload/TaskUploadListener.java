/*
 * Bridges uploader events into the owning UploadTask. Progress goes straight to the task's
 * callback on whatever thread reports it, not through onPostExecute. Success and failure set the
 * shared result's status while holding its monitor and then notify it, which wakes executeUpload
 * from its timed wait.
 */
package com.briretec.im.upload;

import com.briretec.consult.upload.UploadFileData;

import com.briretec.im.convert.MonitorLog;
import com.taobao.diandian.util.LogFacade;

class TaskUploadListener implements UploadListener {

    final UploadTask owner;

    TaskUploadListener(UploadTask uploadTask) {
        owner = uploadTask;
    }

    @Override
    public void onProgress(double progress) {
        owner.callback.onProgress(progress);
    }

    @Override
    public void onFailure(Exception e) {
        // A cancelled result (-1) keeps its status and nothing is logged; any other state becomes
        // 2.
        synchronized (owner.result) {
            if (owner.result.status != -1) {
                LogFacade.error("AHIMUploader", "upload error:" + e.getMessage());
                MonitorLog.logEvent("AHIMUploader", "Upload", "FAIL", e.getMessage());
                owner.result.status = 2; // error
            }
            owner.result.notify();
        }
    }

    @Override
    public void onSuccess(UploadFileData uploadFileData) {
        synchronized (owner.result) {
            // Here even a cancelled result becomes 2, as does a success that carries no file data.
            if (owner.result.status == -1 || uploadFileData == null) {
                owner.result.status = 2; // error
            } else {
                owner.result.status = 1; // success
                owner.result.uploadedFile = uploadFileData;
            }
            owner.result.notify();
        }
    }
}
