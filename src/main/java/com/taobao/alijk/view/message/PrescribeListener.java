/*
 * Forwards a finished prescription from the prescribe menu item to the worktop callback's onOpen.
 */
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
        // The callback is read from the worktop at event time, so one attached after construction
        // is still reached; with none, the event is dropped.
        if (this.workTopView.callback != null) {
            // A sent prescription shows up in the chat: the records are reloaded.
            this.workTopView.callback.onOpen();
        }
    }
}
