/*
 * Completes a mute-all request for the members fragment. On success, initialize hides the loading
 * state, sets mute to 1 on the members, and redraws the list. On failure, setConfig hides loading
 * and shows a failure toast.
 */
package com.briretec.meeting.fragment;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

class MuteAllCallback implements RtcStateListener {
    final MeetingMembersFragment fragment;

    MuteAllCallback(MeetingMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void initialize() {
        fragment.hideLoading();
        // mute every member after the first one
        for (int i=1;i<fragment.adapter.getItems().size();i++) {
            fragment.adapter.getItems().get(i).mute = 1;
        }
        // A full notifyDataSetChanged is used because every row from index 1 on may have changed.
        // With one member or none, the loop does nothing, but the list is still refreshed.
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void setConfig(RtcErrorInfo errorInfo) {
        fragment.hideLoading();
        MessageUtils.showToast("静音失败");
    }
}
