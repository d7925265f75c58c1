/*
 * Opens the staff invitation screen from the invitation popup. The intent carries membersManager
 * set to true and the controller's memberMap values, as a parcelable list under memberlist. It is
 * started for result with request code 101 on the controller's activity, and then the popup is
 * dismissed.
 */
package com.briretec.meeting.component;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.briretec.meeting.activity.AHInviteMeetingStaffActivity;

import java.util.ArrayList;

class InviteClickListener implements android.view.View.OnClickListener {
    final MeetingRoomController owner;
    final PopupWindow popup;

    InviteClickListener(MeetingRoomController controller, PopupWindow popupWindow) {
        this.owner = controller;
        this.popup = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent inviteIntent = new Intent();
        inviteIntent.putExtra("membersManager", true);
        inviteIntent.putParcelableArrayListExtra("memberlist", new ArrayList(owner.memberMap.values()));
        inviteIntent.setClass(owner.activity, AHInviteMeetingStaffActivity.class);
        owner.activity.startActivityForResult(inviteIntent, 101);
        this.popup.dismiss();
    }
}
