/*
 * Acts on the choices in the quit-room dialog and tracks each one as a live_end click. Closing the
 * live stops timing, closes the camera, notifies that the patient is absent and stops the stream;
 * LiveExitCallback then opens the finish page. Quitting for a while does the same steps but leaves
 * the live without a listener and finishes at once. Continuing only tracks the click.
 */
package com.briretec.livestreamer.activity;

import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.live.streamer.callback.StateListener;
import com.briretec.livestreamer.metting.QuitRoomDialog;

class LiveExitHandler implements QuitRoomDialog.QuitRoomListener {

    final StreamerActivity activity;

    LiveExitHandler(StreamerActivity subject) {
        this.activity = subject;
    }

    @Override
    public void onContinueLiving() {
        LiveTracker.getInstance().trackClick(this.activity, "live_end", "continue", null);
    }

    @Override
    public void onCloseLiving() {
        LiveTracker.getInstance().trackClick(this.activity, "live_end", "exit", null);
        this.activity.meetingPresenter.stopTiming();
        this.activity.streamerScene.setCameraClosed(true, null);
        this.activity.notifyPatientAbsent();
        this.activity.streamerScene.stopLive(new LiveExitCallback(this));
    }

    final void openFinishPage() {
        // The streamer activity is finished first, and the finish page for the same liveId is then
        // opened from it, so the streamer screen does not stay beneath.
        this.activity.finish();
        String url = "akdoctor://page.akdoctor/flutter/liveFinishPage?liveId=" + this.activity.liveId;
        PageJumpUtil.jumpToActivity(this.activity, url);
    }

    @Override
    public void onQuietAwhile() {
        LiveTracker.getInstance().trackClick(this.activity, "live_end", "temexit", null);
        this.activity.streamerScene.setCameraClosed(true, null);
        this.activity.notifyPatientAbsent();
        this.activity.streamerScene.leaveLive((StateListener) null);
        this.activity.meetingPresenter.stopTiming();
        this.activity.finish();
    }
}
