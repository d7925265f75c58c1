/*
 * Closes the share popup when its cancel button is tapped; the popup passed in at construction is
 * the one shown by showSharePopup.
 */
package com.briretec.meeting.component;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements android.view.View.OnClickListener {
    final MeetingRoomController owner;
    final PopupWindow popup;

    DismissClickListener(MeetingRoomController controller, PopupWindow popupWindow) {
        this.owner = controller;
        this.popup = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.popup.dismiss();
    }
}
