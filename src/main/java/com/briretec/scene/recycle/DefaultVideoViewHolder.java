/*
 * Video row holder that sets up its player muted, looping and with controls shown. It resumes
 * playback when the row gains focus and detaches the player when it loses focus.
 */
package com.briretec.scene.recycle;

import com.briretec.player.config.PlayerConfig2;
import com.briretec.player.control.DefaultVideoControllerView;
import com.briretec.scene.VideoInfo2;

public class DefaultVideoViewHolder<ITEM extends VideoInfo2> extends VideoViewHolder<ITEM, DefaultVideoControllerView> {

    protected DefaultVideoViewHolder() {
        super(null);
    }

    @Override
    public void bind(ITEM item) {
        String videoUrl = item.getVideoUrl();
        // Rebinding is skipped when the player already holds this URL, so a recycled row showing
        // the same video keeps its player state instead of being set up again.
        if (videoView.getOriginVideoUrl() != null && videoView.getOriginVideoUrl().equals(videoUrl)) {
            return;
        }
        PlayerConfig2 config = videoView.getConfig();
        config.setMuted(true);
        config.setShowControls(true);
        config.setLooping(true);
        videoView.setUp(videoUrl);
        videoView.setVideoWH(item.getVideoWidth(), item.getVideoHeight());
        controllerView.setVideoSize(item.getVideoWidth(), item.getVideoHeight());
        controllerView.setCover(item.getCoverUrl());
    }

    @Override
    public void onFocusChanged(boolean focus) {
        if(focus){
            videoView.onResumeRequested();
        }else{
            // On losing focus the player is detached first, and then the controller refreshes its
            // progress display.
            videoView.onDetachPlayer();
            controllerView.refreshProgress();
        }
    }
}
