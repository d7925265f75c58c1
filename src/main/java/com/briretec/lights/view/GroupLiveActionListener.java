/*
 * On click, opens the group live view's live item full screen, reports the go-to-live event for
 * its conversation and item, and then marks it read, in that order.
 */
package com.briretec.lights.view;

import android.view.View;

class GroupLiveActionListener implements View.OnClickListener {
    final LightsGroupLiveView groupLiveView;

    GroupLiveActionListener(LightsGroupLiveView groupLiveView) {
        this.groupLiveView = groupLiveView;
    }

    @Override
    public void onClick(View v) {
        groupLiveView.openFullScreen(groupLiveView.liveItem);
        groupLiveView.reportGoToLive(groupLiveView.conversationInfo, groupLiveView.liveItem);
        groupLiveView.markRead();
    }
}
