/*
 * Passes the sent-medicine event from the recommend menu item to the worktop callback's onClose.
 */
package com.taobao.alijk.view.message;



import com.taobao.selvodor.view.message.MenuChatItemRecommendMedicineView;
import com.taobao.selvodor.view.message.ConsultMessageWorkTopView;
public class RecommendMedicineListener implements MenuChatItemRecommendMedicineView.RecommendStatusListener {
    final ConsultMessageWorkTopView workTopView;

    public RecommendMedicineListener(ConsultMessageWorkTopView topView) {
        this.workTopView = topView;
    }

    @Override
    public void onMedicineSent() {
        // The callback is looked up on each event, so the item works before one is attached, and
        // with none the event is dropped.
        if (this.workTopView.callback != null) {
            // A sent recommendation shows up in the chat: the records are reloaded.
            this.workTopView.callback.onClose();
        }
    }
}
