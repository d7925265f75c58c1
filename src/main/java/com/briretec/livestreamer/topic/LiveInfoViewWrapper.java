/*
 * Wraps a LiveInfoView as a live component. Its view is the info view's content view, and each
 * live info update is forwarded to onLiveInfo. Scene events and release do nothing.
 */
package com.briretec.livestreamer.topic;

import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.component.LiveComponent;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.live.streamer.chat.LiveInfoView;

/**
 * 展示直播信息，带有UI对象的组件
 */
public class LiveInfoViewWrapper implements LiveComponent {
    private LiveInfoView infoView;

    public LiveInfoViewWrapper(LiveInfoView view) {
        this.infoView = view;
    }

    @Override
    public View getView() {
        return infoView.getContentView();
    }

    public void updateLiveInfo(@NonNull AHLiveInfo liveInfo) {
        infoView.onLiveInfo(liveInfo);
    }

    @Override
    public void onSceneAttached(AHLiveScene scene) {
    }

    @Override
    public void onSceneStateChanged(AHLiveSceneState state) {
    }

    @Override
    public void onSceneDetached(AHLiveScene scene) {
    }

    @Override
    public void release() {
    }
}
