/*
 * Runnable that sets the name field's hint to a not-recognized, enter-again message in red. It is
 * posted when the upload fails.
 */
package com.taobao.alijk.view;

import com.taobao.selvodor.dr.portal.PortalResources;

class IdCardBackUnrecognizedHintTask implements Runnable {

    final IdCardUploadCallback host;

    IdCardBackUnrecognizedHintTask(IdCardUploadCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.layout.nameEdit.setHint("未识别请再次输入");
        host.layout.nameEdit.setHintTextColor(host.layout.getResources().getColor(PortalResources.ColorIds.selvodor_ui_color_red_ff4c44));
    }
}
