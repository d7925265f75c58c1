/*
 * Forwards updated compensation info from the compensate-info item to the worktop callback as
 * entered text, and skips it when no callback is set.
 */
package com.taobao.alijk.view.message;



import com.taobao.selvodor.view.message.MenuChatItemPrescribeCompensateInfoView;
import com.taobao.selvodor.view.message.ConsultMessageWorkTopView;
public class WorkTopCompensateInfoListener implements MenuChatItemPrescribeCompensateInfoView.CompensateInfoListener {
    final ConsultMessageWorkTopView workTopView;

    public WorkTopCompensateInfoListener(ConsultMessageWorkTopView topView) {
        this.workTopView = topView;
    }

    @Override
    public void onInfoUpdated(String info) {
        if (this.workTopView.callback != null) {
            this.workTopView.callback.onTextEntered(info);
        }
    }
}
