/*
 * Video controller built from components instead of an inflated layout. initialize stores the
 * context and then adds components in this order: a play-complete view, an error view that starts
 * hidden, a CommunityIdleView whose thumb becomes the cover target, and a CommunityPlayingView.
 * Seek bar listener registration and the seek reset after a video reset are handed to the playing
 * view. Video size changes go to the idle view.
 */
package com.briretec.client.videoplay.community.controller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.client.videoplay.component.controllerView.business.CustomErrorView;
import com.briretec.client.videoplay.component.controllerView.callback.SeekBarTouchListener;
import com.briretec.client.videoplay.component.controllerView.videoplay.VideoPlayCompleteView;
import com.briretec.player.control.GestureVideoController;

public class VideoFeedControllerView extends GestureVideoController {
    private Context context;
    private VideoCoverView thumbView;
    private CommunityIdleView idleView;
    private CommunityPlayingView playingView;

    public VideoFeedControllerView(@NonNull Context context) {
        this(context, null);
    }

    public VideoFeedControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoFeedControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 because the children are built in addViews.
        return 0;
    }

    @Override
    protected void initialize(Context context) {
        // The context is stored first because addViews builds every component from it.
        this.context = context;
        super.initialize(context);
        addViews();
    }

    private void addViews() {
        VideoPlayCompleteView playCompleteView = new VideoPlayCompleteView(context);
        addComponents(playCompleteView);
        CustomErrorView errorView = new CustomErrorView(context);
        errorView.setVisibility(GONE);
        addComponents(errorView);
        idleView = new CommunityIdleView(context);
        // The thumb comes from the idle view, so getThumb and setCover act on the idle view's
        // cover.
        thumbView = idleView.getThumb();
        idleView.setClickStart();
        addComponents(idleView);
        showPlayingView();
    }

    public VideoCoverView getThumb() {
        return thumbView;
    }

    public void showPlayingView() {
        // Created once and reused on later calls.
        if (playingView == null) {
            playingView = new CommunityPlayingView(context);
        }
        addComponents(playingView);
    }

    public void setSeekBarTouchListener(SeekBarTouchListener seekBarTouchListener) {
        // Needs initialize to have run first, because playingView is null until addViews creates
        // it.
        playingView.setSeekBarTouchListener(seekBarTouchListener);
    }

    @Override
    public void onVideoReset() {
        super.onVideoReset();
        // Clears the playing view's seek state after each reset, with the same ordering need on
        // playingView as the setter above.
        playingView.resetSeekState();
    }

    @Override
    public void onSizeChange(int videoWidth, int videoHeight) {
        // Passes the new video size to the idle view for its cover layout instead of calling the
        // superclass.
        idleView.requestCoverLayout(videoWidth, videoHeight);
    }

    public void setCover(String url) {
        // Loads the URL into the idle view's thumb, so it needs initialize to have run first.
        thumbView.setImageUrl(url);
    }


}
