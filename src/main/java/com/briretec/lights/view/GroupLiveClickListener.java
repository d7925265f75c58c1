/*
 * On click, dismisses the group live view. It releases the watcher, hides the view, and stores
 * false in shared preferences under a key built from the live item and conversation id. It then
 * reports the close click.
 */
package com.briretec.lights.view;

import android.view.View;

import com.taobao.mobile.dipei.util.SharedPrefsHelper;

class GroupLiveClickListener implements View.OnClickListener {
    final LightsGroupLiveView groupLiveView;

    GroupLiveClickListener(LightsGroupLiveView groupLiveView) {
        this.groupLiveView = groupLiveView;
    }

    @Override
    public void onClick(View v) {
        groupLiveView.releaseWatcher();
        groupLiveView.setVisibility(View.GONE);
        SharedPrefsHelper.putPreference(groupLiveView.getContext(), groupLiveView.buildViewId(groupLiveView.liveItem, groupLiveView.conversationId), false);
        groupLiveView.reportCloseClick();
    }
}
