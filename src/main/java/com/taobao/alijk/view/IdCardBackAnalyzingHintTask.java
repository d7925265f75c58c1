/*
 * Runnable that sets the name field's hint to the same analyzing message in light gray. It is
 * posted to that field when an upload starts.
 */
package com.taobao.alijk.view;

import com.taobao.selvodor.dr.portal.PortalResources;

class IdCardBackAnalyzingHintTask implements Runnable {

    final IdCardUploadCallback host;

    IdCardBackAnalyzingHintTask(IdCardUploadCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.layout.nameEdit.setHint("解析中……");
        host.layout.nameEdit.setHintTextColor(host.layout.getResources()
                .getColor(PortalResources.ColorIds.selvodor_ui_color_gray_cccccc));
    }
}
