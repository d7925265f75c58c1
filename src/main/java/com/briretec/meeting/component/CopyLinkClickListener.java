/*
 * Copies the conference url from the controller's conferenceInfo to the system clipboard when the
 * share popup's link copy button is tapped, then shows a confirmation toast.
 */
package com.briretec.meeting.component;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.taobao.selvodor.GlobalConfig;

class CopyLinkClickListener implements android.view.View.OnClickListener {
    final MeetingRoomController owner;

    CopyLinkClickListener(MeetingRoomController controller) {
        this.owner = controller;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ((ClipboardManager) owner.activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", owner.conferenceInfo.url));
        // Duration 0 is Toast.LENGTH_SHORT and gravity 17 is Gravity.CENTER, so the toast shows
        // briefly in the middle of the screen.
        Toast toast = Toast.makeText(GlobalConfig.getApplication(), "复制成功", 0);
        toast.setGravity(17, 0, 0);
        toast.show();
    }
}
