/*
 * Applies the result of a mute change for one member, whose list position and target state are
 * captured at creation. On success, that member's mute field becomes 1 or 0 and only that row is
 * redrawn. On failure, the error message is toasted. Loading is hidden in both cases.
 */
package com.briretec.meeting.fragment;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

class MuteMemberCallback implements RtcStateListener {
    final MeetingMembersFragment fragment;
    final int position;
    final boolean mute;

    MuteMemberCallback(MeetingMembersFragment fragment, int position, boolean mute) {
        this.fragment = fragment;
        this.position = position;
        this.mute = mute;
    }

    @Override
    public void initialize() {
        // Requires position to still index the adapter's list when the result arrives.
        fragment.adapter.getItems().get(position).mute = mute ? 1 : 0;
        fragment.adapter.notifyItemChanged(position);
        fragment.hideLoading();
    }

    @Override
    public void setConfig(RtcErrorInfo info) {
        fragment.hideLoading();
        MessageUtils.showToast(info.getMessage());
    }
}
