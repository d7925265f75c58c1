/*
 * Row holder base that pairs a player view with a controller view. Both fields are public, and
 * subclasses assign them.
 */
package com.briretec.scene.recycle;

import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.player.ui.ControllerVideoView;
import com.briretec.player.ui.VideoController;
import com.briretec.scene.VideoInfo2;
import com.taobao.diandian.util.LogFacade;

public abstract class VideoViewHolder<VIDEO_MODULE extends VideoInfo2, CONTROLLER_VIEW extends VideoController> extends BaseViewHolder<VIDEO_MODULE> {

    public ControllerVideoView videoView;
    public CONTROLLER_VIEW controllerView;

    public VideoViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(VIDEO_MODULE item) {
        // videoView stays null until a subclass assigns it, which is why bind checks it before
        // use.
        if (videoView != null) {
            videoView.setUp(item.getVideoUrl());
        }
    }

    @Override
    public void onFocusChanged(boolean focus) {
        // The hash code lets the log lines of different holders be told apart.
        LogFacade.info("devuser", hashCode() + ":onFocusChange = " + focus);
        if (focus) {
            videoView.resumePlayback(false);
        } else {
            videoView.onDetachPlayer();
        }
    }

    public void release(){
        // Release performs the same detach step as losing focus.
        videoView.onDetachPlayer();
    }

}
