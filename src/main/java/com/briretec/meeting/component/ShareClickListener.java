/*
 * Switches from the invitation popup to the share popup: the current popup is dismissed first,
 * then showSharePopup builds and shows a new one.
 */
package com.briretec.meeting.component;

import android.view.View;
import android.widget.PopupWindow;

class ShareClickListener implements android.view.View.OnClickListener {
    final MeetingRoomController owner;
    final PopupWindow popup;

    ShareClickListener(MeetingRoomController controller, PopupWindow popupWindow) {
        this.owner = controller;
        this.popup = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.popup.dismiss();
        owner.showSharePopup();
    }
}
