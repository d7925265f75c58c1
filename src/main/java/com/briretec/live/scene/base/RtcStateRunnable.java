/*
 * Applies an RTC state to the scene's view model when it runs.
 */
package com.briretec.live.scene.base;

import com.briretec.rtccore.constant.RtcEventInfo;

class RtcStateRunnable implements Runnable {
    final BaseLiveScene scene;

    final RtcEventInfo rtcParam;
    RtcStateRunnable(BaseLiveScene scene, RtcEventInfo rtcParam){
        this.scene = scene;
        this.rtcParam = rtcParam;
    }

    @Override
    public void run() {
        // The view model is checked when the runnable executes, not when it is created, so a later
        // run on a scene without a view model does nothing.
        if (scene.viewModel != null) {
            scene.viewModel.setRtcState(rtcParam);
        }
    }
}
