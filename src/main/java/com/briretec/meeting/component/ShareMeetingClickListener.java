/*
 * Opens ShareUtil's share dialog with the conference url, the title, a fixed description and an
 * icon address, but only once conferenceInfo is set. Otherwise the tap does nothing and the share
 * popup stays open.
 */
package com.briretec.meeting.component;

import android.view.View;
import android.widget.PopupWindow;

import com.briretec.meeting.utils.ShareUtil;

class ShareMeetingClickListener implements android.view.View.OnClickListener {
    final MeetingRoomController owner;
    final PopupWindow popup;

    ShareMeetingClickListener(MeetingRoomController controller, PopupWindow popupWindow) {
        this.owner = controller;
        this.popup = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (owner.conferenceInfo != null) {
            this.popup.dismiss();
            ShareUtil.openShareDialog(owner.conferenceInfo.url, "meeting", owner.conferenceInfo.title, "示例音视频会议，专业高效的会议平台", "https://img.cdn.example/meeting/share_icon.png");
        }
    }
}
