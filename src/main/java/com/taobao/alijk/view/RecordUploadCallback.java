/*
 * Receives upload events for a recorded voice file and drives the RecordDialog from them. Progress
 * is only logged. Failure hides the loading indicator, shows a send-failed toast and logs the
 * error. Success hides loading, cancels the recorder, closes the dialog and passes the URL, path
 * and duration to host.uploadCallback.
 */
package com.taobao.alijk.view;


import com.taobao.selvodor.view.RecordDialog;
import android.text.TextUtils;

import com.briretec.consult.upload.UploadFileData;
import com.taobao.selvodor.nurse.UploadFileManager2;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.diandian.util.TaoLog2;

/** 语音上传的callback */
public class RecordUploadCallback implements UploadFileManager2.UploadCallback {
    final RecordDialog host;

    public RecordUploadCallback(RecordDialog host) {
        this.host = host;
    }

    @Override
    public void onStart3() {

    }

    @Override
    public void onProgress2(double progress) {
        TaoLog2.d("RecordDialog", "uploadFile onUpload:" + progress);
    }

    @Override
    public void onFailure2(Exception error) {
        host.hideLoading();
        DialogHelper.showShortToast(host.context,host.context.getString(ConsultResources.StringRes.selvodor_dr_consult_send_fail));
        TaoLog2.e("RecordDialog", "uploadFile onError:" + error.getMessage());
    }

    @Override
    public void onSuccess3(UploadFileData result) {
        host.hideLoading();
        if (host.audioRecorder != null) {
            host.audioRecorder.cancel();
        }
        // The dialog closes before the URLs are checked, so it also happens when the caller is
        // not notified.
        host.dismissWithoutConfirm();
        if (host.uploadCallback != null) {
            String url = result.getUrl();
            String url2 = result.getPath();
            // Both getUrl() and getPath() must be non-empty before the caller is notified;
            // otherwise only an error is logged.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url2)) {
                TaoLog2.e("RecordDialog", "uploadFile onCompleted, url is empty.");
                return;
            }
            // Duration is whole seconds plus one: 2500 ms gives 2 + 1 = 3, and exactly 3000 ms
            // gives 4.
            host.uploadCallback.onUploadComplete(url, url2, (host.durationMillis / 1000) + 1);
        } else {
            TaoLog2.e("RecordDialog", "uploadFile onCompleted, callback not set.");
        }
    }
}
