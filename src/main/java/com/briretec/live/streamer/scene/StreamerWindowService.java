/*
 * Moves the local camera SurfaceView of the room named by the service intent's bizType and roomId
 * into a system window. prepareContent detaches the view from its current parent and first shows
 * it with maskParams. When the base class's animation finishes, onAnimationFinished re-adds the
 * container with floatParams and makes the view draggable and clickable. Clicking the floating
 * view opens StreamerActivity and stops the service.
 */
package com.briretec.live.streamer.scene;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.briretec.client.livebase.scene.FloatWindowService;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.rtc.core.AHRtcManager;
import com.briretec.rtc.core.rtc.room.AliRtcRoomEngine;

/**
 * Float window service
 */
public class StreamerWindowService extends FloatWindowService {

    @Override
    protected void prepareContent() {
        AliRtcRoomEngine engineRoom = (AliRtcRoomEngine) AHRtcManager.getInstance().getRoom(
                serviceIntent.getStringExtra("bizType"),
                serviceIntent.getStringExtra("roomId"));
        // The view must leave its old parent first, because Android's addView throws for a child
        // that already has a parent.
        SurfaceView view = engineRoom.getLocalUser().cameraSurface;
        ((ViewGroup) view.getParent()).removeView(view);

        videoView = view;
        // Clears the listeners the view had on the room page, so taps do nothing until
        // onAnimationFinished installs new ones.
        videoView.setOnClickListener(null);
        videoView.setOnTouchListener(null);

        initMaskParams();
        initFloatParams(windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight());

        closeIcon.setVisibility(View.GONE);
        expandView.setVisibility(View.GONE);

        // Index 0 places the video under the container's other children.
        containerView.addView(videoView, 0, maskParams);
        windowManager.addView(containerView, maskParams);
        containerView.bringToFront();
    }

    @Override
    protected void onAnimationFinished() {
        // Returns early when prepareContent has not set videoView.
        if (videoView == null) {
            return;
        }
        videoView.setOnTouchListener(new FloatWindowService.DragTouchListener());
        videoView.setOnClickListener(this::onCloseClicked);
        expandView.setVisibility(View.VISIBLE);
        // The video stays hidden while the container is removed and re-added, then is shown again.
        videoView.setVisibility(View.GONE);

        // WindowManager rejects adding a view it already holds, so the container is removed before
        // it is added again with floatParams.
        windowManager.removeView(containerView);
        windowManager.addView(containerView, floatParams);
        videoView.setVisibility(View.VISIBLE);
    }

    protected void onCloseClicked(View ignore) {
        PageJumpUtil.jumpToActivity(this, "com.briretec.livestreamer.activity.StreamerActivity", null);
        // Clearing the listener stops a second tap from jumping again before the service stops.
        ignore.setOnClickListener(null);
        this.stopSelf();
    }
}
