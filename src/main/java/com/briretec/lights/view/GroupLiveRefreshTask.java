/*
 * A Runnable whose only action, when run, is calling startHeartbeat on the group live view it was
 * given.
 */
package com.briretec.lights.view;

class GroupLiveRefreshTask implements Runnable {
    final LightsGroupLiveView groupLiveView;

    GroupLiveRefreshTask(LightsGroupLiveView groupLiveView) {
        this.groupLiveView = groupLiveView;
    }

    @Override
    public void run() {
        groupLiveView.startHeartbeat();
    }
}
