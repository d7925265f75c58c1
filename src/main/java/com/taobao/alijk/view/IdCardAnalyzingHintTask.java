/*
 * Runnable that sets the ID number field's hint to an analyzing message in light gray. It is
 * posted to that field when an upload starts.
 */
package com.taobao.alijk.view;

import com.taobao.selvodor.dr.portal.PortalResources;

class IdCardAnalyzingHintTask implements Runnable {

    final IdCardUploadCallback host;

    IdCardAnalyzingHintTask(IdCardUploadCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.layout.idCardNumEdit.setHint("解析中……");
        host.layout.idCardNumEdit.setHintTextColor(host.layout.getResources()
                .getColor(PortalResources.ColorIds.selvodor_ui_color_gray_cccccc));
    }
}
