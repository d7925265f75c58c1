/*
 * Wraps a TitleBarView as a LiveComponent: it registers itself as the view's listener and passes
 * non-null live info on to it. The constructor creates and starts a HandlerTimer with 30000 ms and
 * a RefreshTimerTask, and release() stops that timer. The scene callbacks and the accept and
 * reject handlers do nothing here.
 */
package com.briretec.live.consult.component;

import android.view.View;

import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.component.LiveComponent;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.live.consult.metting.TopicListener;
import com.briretec.live.consult.metting.bar.TitleBarView;
import com.taobao.uikit.utils.HandlerTimer;

public class PeriodicRefreshComponent implements LiveComponent, TopicListener {
    private final int intervalMs = 30000;
    private HandlerTimer refreshTimer;
    private String hostId;
    private String sourceTag;
    private AHLiveInfo liveInfo;
    private TitleBarView scene;

    public PeriodicRefreshComponent(TitleBarView scene, String hostId, String sourceTag) {
        this.hostId = hostId;
        this.sourceTag = sourceTag;
        this.scene = scene;
        this.scene.setListener(this);
        // The timer starts as soon as the component is built, so release() must be called to stop
        // it.
        this.refreshTimer = new HandlerTimer(30000L, new RefreshTimerTask(this));
        this.refreshTimer.start();
    }

    @Override
    public View getView() {
        return this.scene.getContentView();
    }

    /**
     * Null info is ignored, so the last stored info and the view's current binding are kept.
     */
    public void onLiveInfo(AHLiveInfo info) {
        if (info != null) {
            this.liveInfo = info;
            scene.bindLiveInfo(info);
        }
    }

    @Override
    public void release() {
        if (this.refreshTimer != null) {
            this.refreshTimer.stop();
        }
    }

    @Override
    public void onSceneAttached(AHLiveScene scene) {

    }

    @Override
    public void onSceneStateChanged(AHLiveSceneState newState) {

    }

    @Override
    public void onSceneDetached(AHLiveScene scene) {

    }

    @Override
    public void onAccept() {

    }

    @Override
    public void onReject() {

    }
}
