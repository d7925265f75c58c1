package com.briretec.live.streamer.scene;

import com.taobao.diandian.util.LogFacade;

/**
 * Posted to the UI thread by RemoteTimeoutTask when the link-mic guest has stayed disconnected for
 * 5 seconds: the streamer hangs that guest up (reason 203, the hang-up the meeting board sends when
 * a call ends), unless a reconnect has cleared the flag in the meantime.
 */
class RemoteTimeoutRunnable implements Runnable {

    final RemoteTimeoutTask task;

    RemoteTimeoutRunnable(RemoteTimeoutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        StreamerScene streamer = task.streamer;
        if (!streamer.remoteDisconnected || streamer.remoteUserId == null) {
            return;
        }
        LogFacade.warn(LiveStreamerScene.TAG, "remoteDisconnectTimerTask|kick remote|" + streamer.remoteUserId);
        streamer.sendToUser(streamer.remoteUserId, 203, streamer.extraParams, null);
    }
}
