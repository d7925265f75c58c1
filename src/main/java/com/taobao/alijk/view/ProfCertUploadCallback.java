/*
 * Upload callback for the professional certificate layout. It shows an analyzing hint in gray on
 * start and a not-recognized hint in red on failure, and on success it passes the uploaded path to
 * ocrZyzs.
 */
package com.taobao.alijk.view;

import com.taobao.selvodor.dr.portal.PortalResources;

class ProfCertUploadCallback implements JKUploadPictureFullView.UploadCallback {

    final DoctorProfCertUploadLayout layout;

    ProfCertUploadCallback(DoctorProfCertUploadLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onStartUpload() {
        // Unlike IdCardUploadCallback, this callback sets the hints directly on the field rather
        // than posting them to it.
        layout.profCertNumView.setHint("解析中……");
        layout.profCertNumView.setHintTextColor(layout.getResources().getColor(PortalResources.ColorIds.selvodor_ui_color_gray_cccccc));
    }

    @Override
    public void onUploadFailed() {
        layout.profCertNumView.setHint("未识别请再次输入");
        layout.profCertNumView.setHintTextColor(layout.getResources().getColor(PortalResources.ColorIds.selvodor_ui_color_red_ff4c44));
    }

    @Override
    public void onUploadSuccess(String path) {
        layout.userBusiness.ocrZyzs(path);
    }
}
