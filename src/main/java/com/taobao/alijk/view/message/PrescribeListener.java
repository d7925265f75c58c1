package com.taobao.alijk.view.message;



import com.taobao.selvodor.view.message.MenuChatItemPrescribeView;
import com.taobao.selvodor.view.message.ConsultMessageWorkTopView;
public class PrescribeListener implements MenuChatItemPrescribeView.PrescribeStatusListener {
    final ConsultMessageWorkTopView workTopView;

    public PrescribeListener(ConsultMessageWorkTopView topView) {
        this.workTopView = topView;
    }

    @Override
    public void onPrescribed() {
        if (this.workTopView.callback != null) {
            this.workTopView.callback.onPrescribed();
        }
    }
}
