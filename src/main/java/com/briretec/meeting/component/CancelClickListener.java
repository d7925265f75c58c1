/*
 * Closes the invitation popup it was given when that popup's cancel row is tapped, with no
 * tracking or other side effect.
 */
package com.briretec.meeting.component;

import android.view.View;
import android.widget.PopupWindow;

class CancelClickListener implements android.view.View.OnClickListener {
    final MeetingRoomController owner;
    final PopupWindow popup;

    CancelClickListener(MeetingRoomController controller, PopupWindow popupWindow) {
        this.owner = controller;
        this.popup = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.popup.dismiss();
    }
}
