/*
 * Adds one pooled media player to the live scene and binds it to the video view of the registered
 * LiveComponent. On its first call, playUrl creates the player through PlayerPool, and it binds
 * the player when the player's host differs from that component. registerVideoView binds an
 * already created player to a new view, so either call order ends with the two bound. Player
 * callbacks come back through PlayerEventListener as live events, and a play event drives the
 * state engine.
 */
package com.briretec.live.scene;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.briretec.PlayerPool;
import com.briretec.client.livebase.bean.PlayerConfigData;
import com.briretec.client.livebase.engine.AHLiveSceneOperation;
import com.briretec.client.livebase.notice.LiveEvent;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.util.LiveConfigHelper;
import com.briretec.client.scene.AHSceneComponent;
import com.briretec.client.scene.IAHBaseScene;
import com.briretec.live.callback.ResultCallback;
import com.briretec.live.component.LiveComponent;
import com.briretec.player.config.PlayerConfig2;
import com.briretec.player.core.Player;
import com.briretec.player.ui.ControllerVideoView;
import com.briretec.player.ui.VideoEventListener;
import com.briretec.player.util.CostTracker;
import com.briretec.videotracker.VideoEventTracker;
import com.taobao.diandian.util.LogFacade;

/**
 * Base scene managing player.
 */
public class AHLivePlayerScene extends AHLiveScene {
    /**
     * PlayerEventListener releases it to the pool and sets it to null on states 5 and 7.
     */
    public Player mediaPlayer;

    public LiveComponent playerComponent;

    /**
     * One instance, added to every view passed to registerVideoView.
     */
    protected VideoEventListener videoAllCallBack = new PlayerEventListener(this);

    public AHLivePlayerScene(String activeUserId, String liveId) {
        super(activeUserId, liveId);
    }

    @Override
    public void registerComponent(@NonNull IAHBaseScene.LayerEnum layer, @NonNull AHSceneComponent component) {
        super.registerComponent(layer, component);
        // 初始化播放器组件
        if (component instanceof LiveComponent) {
            // Only LiveComponent instances are bound to the player; other components are
            // registered with the base scene only.
            registerVideoView((LiveComponent)component);
        }
    }

    @Override
    public void unregisterComponent(@NonNull AHSceneComponent component) {
        super.unregisterComponent(component);
    }

    /**
     * player界面
     */
    public void registerVideoView(LiveComponent playerComponent) {
        LogFacade.warn(TAG, "registerVideoView|videoView=" + playerComponent);
        ControllerVideoView videoView = playerComponent.getVideoView();
        if (videoView == null) {
            LogFacade.warn(TAG, "playerComponent has no video view");
            return;
        }

        // Without a player, binding waits for playUrl, which binds to the component stored at the
        // end of this method.
        if (mediaPlayer != null) {
            if(this.playerComponent != null && this.playerComponent.getVideoView() != null) {
                LogFacade.warn(TAG, "unbind old videoView: " + playerComponent + ", mediaPlayer: " + mediaPlayer);
                this.playerComponent.getVideoView().unbindMediaPlayer();
            } else {
                LogFacade.warn(TAG, "first bind mediaPlayer: " + mediaPlayer);
            }
            videoView.bindMediaPlayer(mediaPlayer);
            videoView.onResumeRequested();
        } else {
            LogFacade.warn(TAG, "mediaPlayer is null, should call playUrl()");
        }

        // The component is stored last, so the unbind above still acts on the previous one.
        playerComponent.getVideoView().addListener(this.videoAllCallBack);
        this.playerComponent = playerComponent;
    }

    public void setPagerTracker(VideoEventTracker pagerTrack) {
        // Only the current view gets the tracker; views registered later do not.
        if (this.playerComponent != null && this.playerComponent.getVideoView() != null) {
            this.playerComponent.getVideoView().addListener(pagerTrack);
        }
    }

    public void startFloatWindow(Bundle liveIntentBundle, ResultCallback resultCallback) {
        LogFacade.warn(TAG, "onlinewatcher" + "|smallwindow");
        LiveRoomManager.getInstance().startFloatWindow(liveIntentBundle, resultCallback);
    }

    public static void stopFloatWindowPlay() {
        LogFacade.warn(TAG, "onlineWatcher" + "|stopFloatWindowPlay");
        LiveRoomManager.getInstance().stopFloatWindow();
    }

    @Override
    protected void onLiveEvent(LiveEvent event) {
        super.onLiveEvent(event);

        // PLAYER_PLAY comes from PlayerEventListener on player state 3 and fires START_WATCH on
        // the state engine.
        switch (event.eventType) {
            case CLOSE_LIVE:
                // 关闭小窗
                stopFloatWindowPlay();
                break;
            case PLAYER_PLAY:
                // 播放成功事件，执行状态机
                liveStateEngine.fireOperation(AHLiveSceneOperation.START_WATCH);
                break;
            default:
                break;
        }
    }

    public void pause() {
        if(this.playerComponent != null && this.playerComponent.getVideoView() != null) {
            this.playerComponent.getVideoView().onPauseRequested();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // With a view, the view detaches the player; only when there is no view is the player
        // handed back to PlayerPool here.
        if(this.playerComponent != null && this.playerComponent.getVideoView() != null) {
            this.playerComponent.getVideoView().onDetachPlayer();
            this.playerComponent = null;
        } else if (mediaPlayer != null) {
            PlayerPool.getInstance().releasePlayer(mediaPlayer);
            mediaPlayer = null;
        }
    }

    // 播放url
    public void playUrl(String wifiUrl) {
        LogFacade.warn(TAG, "playUrl|url=" + wifiUrl);
        // An existing player is reused, so a URL passed on a later call reaches playback only
        // through the setUp call below.
        if (mediaPlayer == null) {
            // mediaPlayer 为null, 初始化, 否则不重复初始化
            LogFacade.warn(TAG, "playUrl|create mediaPlayer");
            mediaPlayer = PlayerPool.getInstance().getPlayer(wifiUrl, initMediaPlayerConfig(new PlayerConfig2()));
        } else {
            LogFacade.warn(TAG, "playUrl|mediaPlayer has created.");
        }

        if (this.playerComponent != null && this.playerComponent.getVideoView() != null) {
            // When the host differs, the player is bound and resumed, with CostTracker marking the
            // start. When they are equal, setUp and resume run only if the component reports no
            // active video.
            if (mediaPlayer.getHost() != this.playerComponent) {
                // mediaPlayer 未绑定当前组件, 绑定
                CostTracker.markPlayerStart();
                LogFacade.warn(TAG, "bind mediaPlayer: " + mediaPlayer + ", videoView: " + this.playerComponent);
                this.playerComponent.getVideoView().bindMediaPlayer(mediaPlayer);
                this.playerComponent.getVideoView().onResumeRequested();
            } else {
                // mediaPlayer 已绑定当前组件, 未在播放或准备中时才重新设置数据源并恢复
                if (!isPlayingOrPreparing()) {
                    this.playerComponent.getVideoView().setUp(wifiUrl);
                    this.playerComponent.getVideoView().onResumeRequested();
                } else {
                    LogFacade.warn(TAG, "videoView is playing or preparing, return");
                }
            }
        } else {
            LogFacade.warn(TAG, "videoView is null, should call registerVideoView()");
        }

        // 通知状态机已获取拉流地址
        liveStateEngine.fireOperation(AHLiveSceneOperation.GET_PULL_URL);
    }

    /**
     * Fills the given config in place and returns it. Position, cache and buffer values come from
     * the live config's player constants, and controls are hidden.
     */
    public PlayerConfig2 initMediaPlayerConfig(PlayerConfig2 playerConfig) {
        PlayerConfigData dataConfig;
        playerConfig.setSeekOffset(-6);
        dataConfig = LiveConfigHelper.getInstance().getLiveConfig().getPlayerConstConfig();
        playerConfig.setPosition((long) dataConfig.maxDelayTime);
        playerConfig.setMaxCacheSize(dataConfig.maxBufferDuration);
        playerConfig.setBufferDuration(dataConfig.highBufferDuration);
        playerConfig.setBufferLimit(dataConfig.startBufferDuration);
        playerConfig.setShowControls(false);

        return playerConfig;
    }

    /**
     * With no player, the mute flag goes to the current component's view, so a component must be
     * registered at that point.
     */
    public void setMutePlay(boolean isMutePlay) {
        if (mediaPlayer != null) {
            mediaPlayer.setMute(isMutePlay);
            if (mediaPlayer.getDataModel() != null && mediaPlayer.getDataModel().getConfig() != null) {
                mediaPlayer.getDataModel().getConfig().setMuted(isMutePlay);
            }
        } else {
            playerComponent.getVideoView().setMute(isMutePlay);
        }
    }

    /**
     * States 3 and 4 are the ones PlayerEventListener reports as play and pause.
     */
    public boolean isPlaying() {
        return mediaPlayer != null &&
                (mediaPlayer.getState() == 3 ||
                        mediaPlayer.getState() == 4);
    }

    /**
     * Asks the component, not mediaPlayer; false while no component is registered.
     */
    public boolean isPlayingOrPreparing() {
        return this.playerComponent != null && this.playerComponent.isVideoActive();
    }
}
