/*
 * Video row holder that inflates its own row layout, creates a YiLuVideoControllerView and
 * attaches it to the layout's player view. It binds items with sound on, looping and controls
 * shown. On focus changes it resumes or detaches playback, in the same way as the default holder.
 */
package com.briretec.scene.recycle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.briretec.client.video.R;
import com.briretec.player.config.PlayerConfig2;
import com.briretec.player.control.YiLuVideoControllerView;
import com.briretec.player.ui.ControllerVideoView;
import com.briretec.scene.VideoInfo2;

public class YiLuVideoViewHolder<ITEM extends VideoInfo2> extends VideoViewHolder<ITEM, YiLuVideoControllerView> {

    protected ConstraintLayout container;

    public YiLuVideoViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies the context and the layout params.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_video, parent, false));
    }

    public YiLuVideoViewHolder(@NonNull View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.container);
        controllerView = new YiLuVideoControllerView(itemView.getContext());
        videoView = itemView.findViewById(R.id.video_view);
        // The controller is created above before being given to the player. The player comes from
        // the inflated layout, so that layout must contain a video_view of this type.
        videoView.setController(controllerView);
    }

    @Override
    public void bind(ITEM item) {
        String videoUrl = item.getVideoUrl();
        // Same URL check as the default holder: a recycled row already set up for this video is
        // left untouched.
        if (videoView.getOriginVideoUrl() != null && videoView.getOriginVideoUrl().equals(videoUrl)) {
            return;
        }
        PlayerConfig2 config = videoView.getConfig();
        // Unlike the default holder, these rows play with sound.
        config.setMuted(false);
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
            videoView.onDetachPlayer();
            controllerView.refreshProgress();
        }
    }
}
