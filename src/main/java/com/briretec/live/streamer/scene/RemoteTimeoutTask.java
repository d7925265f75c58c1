/*
 * Runs once on the Timer that StreamerScene.onRoomEvent starts after a remote disconnect. If
 * remoteDisconnected is still true when it fires, it posts a RemoteTimeoutRunnable to the top
 * activity's UI thread, because the Timer thread is not the UI thread.
 */
package com.briretec.live.streamer.scene;

import com.briretec.client.activitystack.ActivityStack;
import com.taobao.diandian.util.LogFacade;

import java.util.TimerTask;

class RemoteTimeoutTask extends TimerTask {

    final StreamerScene streamer;

    RemoteTimeoutTask(StreamerScene streamer) {
        this.streamer = streamer;
    }

    @Override
    public void run() {
        LogFacade.warn(LiveStreamerScene.TAG, "remoteDisconnectTimerTask|remote overtime ready");
        if (streamer.remoteDisconnected) {
            LogFacade.warn(LiveStreamerScene.TAG, "remoteDisconnectTimerTask|remote overtime");
            ActivityStack.getInstance().getTopActivity().runOnUiThread(
                    new RemoteTimeoutRunnable(this)
            );
        }
    }
}
