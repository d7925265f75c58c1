/*
 * Builds a full-size SimpleVideoView inside a scene layer and plays whatever URL is stored in the
 * activity-scoped PlayDataViewModel. The constructor fetches the model, lays out the layer and
 * creates the view, so setPlayData can store the URL and title and start playback straight away.
 * Clicks on the view go to onClickPlayer. onPause pauses the view, and onDestroy releases its
 * player.
 */
package com.briretec.videoplay.scene;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.res.R;
import com.briretec.client.scene.AHBaseScene;
import com.briretec.videoplay.model.PlayDataViewModel;
import com.briretec.videoplay.view.SimpleVideoView;
import com.taobao.diandian.util.LogFacade;

/**
 * 简单的播放器场景
 *
 */
public class VideoPlayScene extends AHBaseScene {

    private FragmentActivity activity;
    private SimpleVideoView videoView;
    protected PlayDataViewModel playDataViewModel;

    public VideoPlayScene(FragmentActivity activity) {

        // This is the same instance as any other ViewModelProviders.of(activity) lookup, so the
        // stored URL and title outlive this scene object for as long as the activity's view model
        // store keeps them.
        playDataViewModel = ViewModelProviders.of(activity).get(PlayDataViewModel.class);
        this.activity = activity;

        initLayer();
        // initLayer runs first because initVideoView adds the new view to layer1.
        initVideoView();

    }

    //创建播放器View
    private void initVideoView() {

        videoView = new SimpleVideoView(activity);
        videoView.getConfig().setShowControls(true);
        // Must run before any state change reaches the view; SimpleVideoView.setState publishes
        // nothing while its status model is unset.
        videoView.bindViewModel(activity);
        videoView.setBackgroundColor(activity.getResources().getColor(R.color.color_111111));

        videoView.setOnClickListener(v -> {
            onVideoClick(v);
        });

        // -1 for both sizes is MATCH_PARENT, so the player fills the layer.
        layer1.addView(videoView, new FrameLayout.LayoutParams(-1, -1));

    }

    private void onVideoClick(View v) {

        videoView.onClickPlayer();

    }

    @Override
    public void onResume() {

        videoView.getVideoManager().getCurrentPosition();

    }


    /**
     * Overwrites both fields and then plays at once; an empty URL is stored but does not start
     * playback.
     */
    public void setPlayData(String url, String title) {
        playDataViewModel.url = url;
        playDataViewModel.title = title;

        startPlay();

    }

    /**
     * 开始播放
     */
    public void startPlay() {

        String url = playDataViewModel.url;

        // A null or empty URL silently skips setup, so the previous source keeps playing or stays
        // idle.
        if (videoView != null && !TextUtils.isEmpty(url)) {

            videoView.setUpWithCache(url, true, "");

            LogFacade.warn("VideoPlayScene", "startPlay|url = " + url);

            videoView.onResumeRequested();
        }

    }

    public SimpleVideoView getVideoView() {
        return videoView;
    }

    @Override
    public void onPause() {

        videoView.onPauseRequested();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes true to release the underlying player along with the view, as the final step
        // after the base scene has been destroyed.
        videoView.releaseWithPlayer(true);
    }
}
