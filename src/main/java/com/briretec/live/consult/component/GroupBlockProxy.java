/*
 * Wraps a GroupBlockView as a LiveComponent. getView returns the wrapped view's content view, and
 * updateInfo passes live info to it unchanged. The four lifecycle callbacks and release are empty,
 * so the wrapped view is never told about scene attach, state changes, detach or release.
 */
package com.briretec.live.consult.component;

import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.component.LiveComponent;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.live.component.GroupBlockView;

public class GroupBlockProxy implements LiveComponent {
    private GroupBlockView groupCard;

    public GroupBlockProxy(GroupBlockView groupCard) {
        this.groupCard = groupCard;
    }

    @Override
    public void onSceneAttached(AHLiveScene liveScene) {

    }

    @Override
    public void onSceneStateChanged(AHLiveSceneState state) {

    }

    @Override
    public void onSceneDetached(AHLiveScene liveScene) {

    }

    @Override
    public View getView() {
        return groupCard.getContentView();
    }

    @Override
    public void release() {

    }

    public void updateInfo(@NonNull AHLiveInfo liveInfo) {
        groupCard.setLiveInfo(liveInfo);
    }
}
