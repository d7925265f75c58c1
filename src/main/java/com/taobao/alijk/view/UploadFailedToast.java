/*
 * Runnable posted to the UI thread after an image upload fails. It shows the upload-failed string
 * resource from ConsultResources as a toast.
 */
package com.taobao.alijk.view;

import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.DialogHelper;

class UploadFailedToast implements Runnable {
    final ImageUploadListener uploadListener;

    UploadFailedToast(ImageUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void run() {
        DialogHelper.showToastResource(ConsultResources.StringRes.selvodor_dr_consult_upload_image_failed);
    }
}
