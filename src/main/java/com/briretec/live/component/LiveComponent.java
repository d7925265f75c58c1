/*
 * A scene component that can hand out its video view. isVideoActive reports false when there is no
 * view, and otherwise asks the view whether it is playing or preparing.
 */
package com.briretec.live.component;

import com.briretec.client.scene.AHSceneComponent;
import com.briretec.player.ui.ControllerVideoView;

/**
 * @Desc 直播间内部组件
 */
public interface LiveComponent extends AHSceneComponent {

    default boolean isVideoActive() {
        ControllerVideoView videoView = getVideoView();
        if (videoView == null) {
            return false;
        }

        return videoView.isPlayingOrPreparing();
    }

    ControllerVideoView getVideoView();
}
