/*
 * Routes link opens from the market widget into the online watcher activity. While the activity's
 * scene state is the living-watcher state, it asks the watcher scene to start its float window and
 * opens the URL from that callback. In any other state it only logs an error with the current
 * state.
 */
package com.briretec.live.consult.activity;

import android.content.Context;

import com.briretec.client.livebase.component.MarketWidgetHelper;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.taobao.diandian.util.LogFacade;

class FullScreenH5Opener extends MarketWidgetHelper {
    final OnlineWatcherActivity activity;

    FullScreenH5Opener(OnlineWatcherActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void openLink(String s) {
        if (activity.sceneState == AHLiveSceneState.STATE_WATCHER_LIVING) {
            activity.watcherScene.startFloatWindow(null, new OpenUrlCallback(this, s));
        } else {
            LogFacade.error(OnlineWatcherActivity.TAG, "cant open h5 for full, current sceneState: " + activity.sceneState.name());
        }
    }
}
