/*
 * Runnable that sets the ID number field's hint to a not-recognized, enter-again message in red.
 * It is posted to that field when the upload fails.
 */
package com.taobao.alijk.view;

import com.taobao.selvodor.dr.portal.PortalResources;

class IdCardUnrecognizedHintTask implements Runnable {

    final IdCardUploadCallback host;

    IdCardUnrecognizedHintTask(IdCardUploadCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.layout.idCardNumEdit.setHint("未识别请再次输入");
        host.layout.idCardNumEdit.setHintTextColor(host.layout.getResources().getColor(PortalResources.ColorIds.selvodor_ui_color_red_ff4c44));
    }
}
