/*
 * Opens the service terms page when clicked. While the viewer is in a live room, a floating window
 * is started first and LiveBottomLinkMicFloatCallback opens the page; otherwise the page opens
 * straight away.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import android.view.View;

import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.live.scene.watcher.AHLiveWatcherScene;

/**
 * @description a listener to show service terms
 * 
 */
class LiveBottomLinkMicTermsListener implements View.OnClickListener {

    final LiveBottomLinkMicDialogFragment owner;

    LiveBottomLinkMicTermsListener(LiveBottomLinkMicDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Both the scene type and the living state must match; a watcher scene in any other state,
        // or any other scene, takes the direct path.
        if (owner.scene instanceof AHLiveWatcherScene && ((AHLiveWatcherScene) owner.scene).getLiveState() == AHLiveSceneState.STATE_WATCHER_LIVING) {
            ((AHLiveWatcherScene) owner.scene).startFloatWindow(null, new LiveBottomLinkMicFloatCallback(this));
        } else {
            PageJumpUtil.jumpToActivity(owner.getContext(),
                    "https://terms.example/legal-agreement/terms/suit_bu1_other/suit_bu1_other202204201420_18968.html");
        }
    }
}
