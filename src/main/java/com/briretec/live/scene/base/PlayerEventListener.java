/*
 * Converts the player's untyped callback arguments into calls on the owning scene. Each method
 * reads fixed positions in args and casts them to int, so it depends on the player's argument
 * layout. Play-state changes also drive the scene's state engine.
 */
package com.briretec.live.scene.base;

import com.briretec.client.livebase.engine.AHLiveSceneOperation;
import com.briretec.player.AHPlayerType;
import com.briretec.player.ui.DefaultVideoEventListener;
import com.taobao.diandian.util.LogFacade;

class PlayerEventListener extends DefaultVideoEventListener {
    final BaseLiveScene scene;
    PlayerEventListener(BaseLiveScene scene){
        this.scene = scene;
    }

    @Override
    public void onPlayInfo(String arg, Object... args) {
        Object videoDataObj = args[0];
        // Values that are not integers, and any code other than 1101, are ignored.
        if(videoDataObj instanceof Integer){
            int videoData = (int) videoDataObj;
            // 1101: first frame rendered
            if (videoData == 1101) {
                scene.handleFirstFrame();
            }
        }
    }

    @Override
    public void onPlayerStateChange(String arg, Object... args) {
        // Calls with any other argument count are ignored, not even logged.
        if(args.length == 2){
            int oldState = (int) args[0];
            int newState = (int) args[1];
            LogFacade.warn(scene.TAG, "livePlayer|onPlayerStateChange|old:" + oldState + "|new:" + newState);
            // player states: 3 playing, 4 paused, 6 completed
            if (newState == 3) {
                scene.handlePlay();
                LogFacade.warn(scene.TAG, "livePlayer|onPlay");
                // handlePlay runs before START_WATCH is fired, so the scene has already handled
                // playback when the state engine moves on. State codes outside 3, 4 and 6 are only
                // logged.
                scene.liveStateEngine.fireOperation(AHLiveSceneOperation.START_WATCH);
            } else if (newState == 4) {
                LogFacade.warn(scene.TAG, "livePlayer|onPause");
                scene.handlePause();
            } else if (newState == 6) {
                LogFacade.warn(scene.TAG, "livePlayer|onComplete");
                scene.handleComplete();
            }
        }
    }

    @Override
    public void onSeekComplete(String arg, Object... args) {
        LogFacade.warn(scene.TAG, "livePlayer|onSeekFinished");
        scene.onSeekFinished();
    }

    @Override
    public void onPlayError(String id, Object... args) {
        // args[0] is not read; the code and message come from positions 1 and 2, and every error
        // is reported under the ALIYUN player type.
        int errorCode = (int) args[1];
        String errorMsg = args[2].toString();
        scene.onPlayerError(AHPlayerType.ALIYUN, errorCode, errorMsg);
    }

    @Override
    public void onBufferingUpdate(String id, Object... args) {
        // The first argument is passed on unchanged as the buffering progress.
        int progress = (int) args[0];
        scene.onBufferingProgress(progress);
    }

}
