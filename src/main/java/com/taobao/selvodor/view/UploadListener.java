/*
 * Handles the FileUploader result on the token path: failure hides the overlay and shows a toast,
 * while success passes the URL, name and duration to the dialog's UploadCallback and then closes
 * the dialog.
 */
package com.taobao.selvodor.view;

import android.text.TextUtils;

import com.taobao.selvodor.business.out.UploadData;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.nurse.FileUploader;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.diandian.util.TaoLog2;

class UploadListener implements FileUploader.UploadCallback {
    final RecordDialog dialog;

    UploadListener(RecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Exception exception) {
        // The dialog stays open in the replay state, so the user can try sending again.
        dialog.hideLoading();
        DialogHelper.showShortToast(dialog.context, dialog.context.getString(ConsultResources.StringRes.selvodor_dr_consult_send_fail));
        TaoLog2.error("RecordDialog", "uploadFile onError:" + exception.getMessage());
    }

    @Override
    public void onSuccess(UploadData uploadData) {
        if (null != dialog.uploadCallback) {
            if (!TextUtils.isEmpty(uploadData.getOssUrl())) {
                // Duration is reported in whole seconds plus one, e.g. 12500 ms gives 13.
                dialog.uploadCallback.onUploadComplete(uploadData.getOssUrl(), uploadData.getName(), (dialog.durationMillis / 1000) + 1);
            } else {
                TaoLog2.error("RecordDialog", "uploadFile onCompleted, ossUrl is empty.");
            }
        } else {
            TaoLog2.error("RecordDialog", "uploadFile onCompleted, callback not set.");
        }
        // Whatever the callback did, the overlay is hidden and the dialog closed, even when the
        // URL was empty or no callback was set.
        dialog.hideLoading();
        if (null != dialog.audioRecorder) {
            // The recorder is cancelled before closing, because dismissWithoutConfirm skips the
            // state check and releases nothing itself.
            dialog.audioRecorder.cancel();
        }
        dialog.dismissWithoutConfirm();
    }

    @Override
    public void onProgress(double v) {
        TaoLog2.debugTagged("RecordDialog", "uploadFile onUpload:" + v);
    }
}
