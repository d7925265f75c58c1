/*
 * A dialog button handler that asks the compensate-info view's business object to resend the
 * prescription.
 */
package com.taobao.alijk.view.message;


import com.taobao.selvodor.view.message.MenuChatItemPrescribeCompensateInfoView;
import android.content.DialogInterface;

public class PrescribeResendListener implements DialogInterface.OnClickListener {
    final MenuChatItemPrescribeCompensateInfoView compensateInfoView;

    public PrescribeResendListener(MenuChatItemPrescribeCompensateInfoView compensateInfoView) {
        this.compensateInfoView = compensateInfoView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The consult and session ids are read when the button is tapped, not when the listener is
        // built.
        this.compensateInfoView.business.resendPrescription("0", this.compensateInfoView.consultId, this.compensateInfoView.sessionId, "INFO", "default");
    }
}
