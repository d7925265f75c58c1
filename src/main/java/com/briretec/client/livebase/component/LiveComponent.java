package com.briretec.client.livebase.component;

import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.scene.AHSceneComponent;

/**
 * 组件将会被添加到Scene下自动进行状态管理
 */
public interface LiveComponent extends AHSceneComponent {

    /**
     * The component is attached to the scene here; BaseLiveComponent starts observing live info at
     * this point.
     */
    void onSceneAttached(AHLiveScene scene);

    void onSceneDetached(AHLiveScene scene);

    void onSceneStateChanged(AHLiveSceneState newSceneState);
}
