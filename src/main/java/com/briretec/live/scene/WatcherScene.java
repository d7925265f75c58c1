/*
 * Watcher-side live scene that puts a player component on the first layer and relays the base
 * scene's notices and state changes to listeners set from outside. The constructor registers the
 * object itself with the base class through the super setters; its own overridden setters only
 * store the outside listeners. Each state change is forwarded, stored in sceneState, and copied
 * into LiveRoomManager.watcherLiving.
 */
package com.briretec.live.scene;

import android.content.Context;

import com.briretec.client.livebase.engine.AHLiveSceneOperation;
import com.briretec.client.livebase.engine.SceneStateListener;
import com.briretec.client.livebase.notice.LiveEvent;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.livebase.scene.SceneNoticeListener;
import com.briretec.client.scene.IAHBaseScene;
import com.briretec.live.component.LiveComponent;
import com.briretec.live.component.PlayerComponent;
import com.briretec.live.scene.watcher.AHLiveWatcher;
import com.briretec.player.ui.ControllerVideoView;

public class WatcherScene extends AHLiveWatcher implements SceneStateListener, SceneNoticeListener {
    private SceneStateListener sceneStateListener;
    private SceneNoticeListener sceneEventListener;

    public LiveComponent playerComponent;
    public ControllerVideoView videoView;

    public AHLiveSceneState sceneState;

    /**
     * initComponents must run before the listeners are registered, because isWatching and other
     * callers rely on videoView being set.
     */
    public WatcherScene(Context context, String s, String s1, boolean b) {
        super(context, s, s1, b);

        // 初始化组件
        initComponents(context);

        //注册直播事件监听
        super.setLiveEventListener(this);
        //注册直播状态监听
        super.setLiveStateListener(this);
    }

    /**
     * Called from the constructor, so a subclass override runs before that subclass's own field
     * initializers.
     */
    protected void initComponents(Context context) {
        //视频播放控件
        playerComponent = new PlayerComponent(context);
        videoView = playerComponent.getVideoView();
        registerComponent(IAHBaseScene.LayerEnum.LAYER1, playerComponent);
    }

    @Override
    public void watch() {
        super.watch();
        // Passes 0 as the first-frame time, and nothing is tracked when getScene() returns null.
        trackEnterLive(0);
    }

    public void trackEnterLive(long firstFrameTime) {
        if (getScene() != null) {
            getScene().trackingEnterLive(firstFrameTime);
        }
    }

    @Override
    public boolean isWatching() {
        // Reports the view's playback state, not the scene state engine's state.
        return videoView.isPlaying();
    }

    /**
     * 直播间相关事件，外部可以根据需要实现
     */
    @Override
    public void onNotice(LiveEvent liveEvent) {
        if (sceneEventListener != null) {
            sceneEventListener.onNotice(liveEvent);
        }
    }

    /**
     * 直播引擎相关事件，外部可以根据需要实现
     */
    @Override
    public void onStateChanged(AHLiveSceneState oldState, AHLiveSceneState newState, AHLiveSceneOperation trigger) {
        // Forwards before recording the state, so the outside listener still sees the older value
        // in sceneState.
        if (sceneStateListener != null) {
            sceneStateListener.onStateChanged(oldState, newState, trigger);
        }
        sceneState = newState;
        LiveRoomManager.getInstance().watcherLiving = newState == AHLiveSceneState.STATE_WATCHER_LIVING;
    }

    @Override
    public void setLiveEventListener(SceneNoticeListener liveEventListener) {
        this.sceneEventListener = liveEventListener;
    }

    @Override
    public void setLiveStateListener(SceneStateListener liveStateListener) {
        this.sceneStateListener = liveStateListener;
    }

    @Override
    public void destroy() throws IllegalAccessException {
        // Cleared before super.destroy(), so any notice or state change raised during teardown is
        // not forwarded.
        this.sceneEventListener = null;
        this.sceneStateListener = null;
        super.destroy();
    }
}
