/*
 * Receives further-consult status updates from the chat item view and passes each
 * FurtherConsultOutData, as received, to the activity's showReserveFooter, so every status update
 * reaches the footer without filtering.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.ConsultDetailActivity;
import com.taobao.selvodor.business.out.FurtherConsultOutData;
import com.taobao.selvodor.view.message.MenuChatItemFurtherView;

public class ConsultDetailFurtherListener implements MenuChatItemFurtherView.FurtherConsultStatusListener{
    final ConsultDetailActivity activity;

    public ConsultDetailFurtherListener(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusUpdated(FurtherConsultOutData outData) {
        activity.showReserveFooter(outData);
    }
}
