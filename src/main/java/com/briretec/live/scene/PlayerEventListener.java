/*
 * Turns player callbacks into live events on the owning scene. First-frame info, play, pause,
 * completion and error each become a LiveEvent passed to scene.onLiveEvent. Stop states return the
 * scene's shared player to PlayerPool, and seek and buffering callbacks only log.
 */
package com.briretec.live.scene;

import com.briretec.PlayerPool;
import com.briretec.client.livebase.notice.AHLiveEventEnum;
import com.briretec.client.livebase.notice.LiveEvent;
import com.briretec.player.ui.DefaultVideoEventListener;
import com.briretec.player.util.CostTracker;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

class PlayerEventListener extends DefaultVideoEventListener {
    final AHLivePlayerScene scene;

    /**
     * 构造函数Constructor<br/>
     *
     * @param scene 场景
     */
    PlayerEventListener(AHLivePlayerScene scene) {
        this.scene = scene;
    }

    /**
     * 渲染成功事件<br/>
     *
     * @param eventName 事件名称
     * @param value     参数值
     */
    @Override
    public void onPlayInfo(String eventName, Object... value) {
        // Only a first Integer argument of 1101 is handled, as the first rendered frame.
        // CostTracker closes its render timing before the event fires.
        if (value[0] instanceof Integer) {
            if (1101 == (int) value[0]) {
                CostTracker.markRenderEndAndSave();
                LogFacade.warn(AHLivePlayerScene.TAG, "onFirstFrameRendered");
                scene.onLiveEvent(new LiveEvent(AHLiveEventEnum.PLAYER_FIRST_FRAME_RENDERED));
            }
        }
    }

    /**
     * 播放状态改变事件<br/>
     *
     * @param eventName 事件名称
     * @param value     参数值
     */
    @Override
    public void onPlayerStateChange(String eventName, Object... value) {
        // Expects exactly two values, old state then new state; any other count is ignored. For
        // example, values (2, 3) log old state 2 and fire PLAYER_PLAY.
        if (value.length == 2) {
            int oldState = (int)value[0];
            int newState = (int)value[1];
            LogFacade.warn(AHLivePlayerScene.TAG, "livePlayer" + "|onPlayerStateChange|old:" + oldState);
            switch (newState) {
                case 3:
                    LogFacade.warn(AHLivePlayerScene.TAG, "livePlayer" + "|onPlay");
                    //开始播放并发布事件。
                    scene.onLiveEvent(new LiveEvent(AHLiveEventEnum.PLAYER_PLAY));
                    break;
                case 4:
                    LogFacade.warn(AHLivePlayerScene.TAG, "livePlayer" + "|onPause");
                    //暂停并发布事件。
                    scene.onLiveEvent(new LiveEvent(AHLiveEventEnum.PLAYER_PAUSE));
                    break;
                case 6:
                    LogFacade.warn(AHLivePlayerScene.TAG, "livePlayer" + "|onComplete");
                    //播放完毕并发布事件。
                    scene.onLiveEvent(new LiveEvent(AHLiveEventEnum.PLAYER_COMPLETE));
                    break;
                // States 5 and 7 release the scene's player and null the field, so a later playUrl
                // on the scene gets a fresh player from the pool.
                case 5:
                case 7:
                    LogFacade.warn(AHLivePlayerScene.TAG, "livePlayer" + "|stopped");
                    if(scene.mediaPlayer != null) {
                        PlayerPool.getInstance().releasePlayer(scene.mediaPlayer);
                        scene.mediaPlayer = null;
                    }
                    break;
                default: {
                    break;
                }
            }
        }
    }

    /**
     * 跳转完成事件<br/>
     *
     * @param eventName 事件名称
     * @param value     参数值
     */
    @Override
    public void onSeekComplete(String eventName, Object... value) {
        LogFacade.warn(AHLivePlayerScene.TAG, "livePlayer" + "|onSeekFinished");
    }

    /**
     * 播放出错事件<br/>
     *
     * @param eventName 事件名称
     * @param values    参数值
     */
    @Override
    public void onPlayError(String eventName, Object... values) {
        // Error code and message are read from the second and third values; the first value is not
        // used.
        Map<String, String> args = new HashMap<>();
        args.put("errorCode", values[1].toString());
        args.put("errorMsg", values[2].toString());
        scene.onLiveEvent(new LiveEvent(AHLiveEventEnum.PLAYER_ERROR, args));
    }

    /**
     * 播放缓冲更新事件<br/>
     *
     * @param eventName 事件名称
     * @param value     参数值
     */
    @Override
    public void onBufferingUpdate(String eventName, Object... value) {
        // Only progress values 1 and 100 are logged; every value in between passes without output.
        int progress = (int) value[0];
        if (progress == 1) {
            LogFacade.warn(AHLivePlayerScene.TAG, "onLoading|" + progress);
        } else if (progress == 100) {
            LogFacade.warn(AHLivePlayerScene.TAG, "onLoading|" + progress);
        }
    }
}
