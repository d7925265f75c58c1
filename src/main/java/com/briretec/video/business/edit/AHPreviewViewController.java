/*
 * Owns the preview player: a black container holding a video view under rounded-corner masks. The
 * constructor builds the view, reads the video path from the intent, then attaches a listener that
 * turns looping on and a progress listener. handleAction maps actions to player calls: play range
 * (1022), start (1023, 1028), pause (1024, 1027), seek to range start or zero (1025) and
 * touch-seek mode (1026). The prepared flag makes onResume load the path only once, until stop or
 * onDestroy clears it.
 */
package com.briretec.video.business.edit;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.briretec.video.app.MediaContext;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.control.ALHBaseController;
import com.briretec.video.framework.model.data.VideoInfo2;
import com.briretec.video.framework.util.ScreenUtils;
import com.briretec.video.framework.view.ALHAbsVideoView;
import com.briretec.video.framework.view.ALHLVVideoView;
import com.briretec.video.framework.view.ALHRoundAngleFrameLayout;
import com.briretec.video.framework.view.ALHSYSVideoView;

public class AHPreviewViewController extends ALHBaseController {

    protected ALHAbsVideoView videoView;
    protected RelativeLayout container;

    protected boolean seeking;

    protected VideoInfo2 videoInfo;
    /**
     * -1 in both bounds means no range; any accepted range keeps 0 <= start < end.
     */
    protected long rangeStart = -1L, rangeEnd = -1L;
    protected boolean prepared;
    private String videoPath;

    public AHPreviewViewController(ActionHandler host) {
        super(host);
        this.getView();
        this.parseIntent();
        this.bindListeners();

    }

    protected void getView() {
        container = new RelativeLayout(this.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getVideoHeight(this.getActivity()), ScreenUtils.getUsableHeight(this.getActivity()));
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        container.setLayoutParams(params);
        container.setBackgroundColor(Color.BLACK);

        // ALHLVVideoView is chosen only when cropping is enabled, videoInfo is set and the shorter
        // side minus 16 is at most 1080. For example, 1920x1080 gives 1064 and qualifies.
        // Otherwise ALHSYSVideoView is used.
        if (MediaContext.isCropEnabled() && videoInfo != null && (Math.min(videoInfo.getWidth(), videoInfo.getHeight()) - 16 <= 1080)) {
            videoView = new ALHLVVideoView(getActivity());
        } else {
            videoView = new ALHSYSVideoView(getActivity());
        }
        videoView.setOption("video_cache_count", String.valueOf(25));
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(-1, -1);
        // -1 is RelativeLayout.TRUE, which centres the video within the container.
        viewParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        container.addView(videoView, viewParams);
        // The masks are added after the video view, so they sit above it.
        ALHRoundAngleFrameLayout.addRoundCornerMasks(this.getActivity(), this.container);
    }

    protected void parseIntent() {
        Intent intent = this.getActivity().getIntent();
        if (intent != null) {
            this.videoInfo = (VideoInfo2) intent.getParcelableExtra("video_info");
            if (this.videoInfo != null) {
                this.videoPath = this.videoInfo.getPath();
            }
        }
    }

    protected void bindListeners() {
        videoView.setOnPreparedListener(new LoopingPreparedListener(this));
        videoView.setOnProgressListener(new ProgressListener(this));
    }

    @Override
    public boolean handleAction(int action, EventParams params, EventParams reply) {

        switch (action) {
            case 1022: // 设置播放范围
                rangeStart = (Long) params.get(EventKeys.VALUE);
                rangeEnd = (Long) params.get(EventKeys.VALUE2);
                // VALUE3 must be a Boolean. When it is true the view seeks to the range start,
                // otherwise to the range end.
                boolean force = (Boolean) params.get(EventKeys.VALUE3);
                // An invalid range, such as 5000..3000 or a start of -1, resets both bounds to -1
                // without seeking.
                if (rangeStart < 0 || rangeEnd <= 0 || rangeStart >= rangeEnd) {
                    rangeStart = -1;
                    rangeEnd = -1;
                } else if (videoView != null) {
                    videoView.seekTo((int) (force ? rangeStart : rangeEnd), false);
                }
                break;
            case 1023:
                this.videoView.start();
                break;
            case 1024:
                this.videoView.pause();
                break;
            case 1025:

                // 初始化播放，将VideoView指向起始位置
                if (videoView != null) {
                    // Uses the same validity test as 1022; with no valid range the view rewinds to
                    // 0.
                    if (rangeStart >= 0 && rangeEnd > 0 && rangeEnd > rangeStart) {
                        videoView.seekTo(rangeStart, true);
                    } else {
                        videoView.seekTo(0L, true);
                    }
                }
                break;
            case 1026:
                if (params != null) {
                    seeking = (Boolean) params.get(EventKeys.VALUE);
                    videoView.setTouchSeeking(seeking);
                    // During touch-seeking the view's range is cleared. On release the stored
                    // range is reapplied and playback restarts.
                    if (seeking) {
                        videoView.setRange(-1L, -1L);
                    } else {
                        videoView.setRange(rangeStart, rangeEnd);
                        videoView.start();
                    }
                }
                break;
            case 1027:
                this.pause();
                break;
            case 1028:
                this.play();
                break;
        }

        // The result always comes from the base controller, even for actions handled here.
        return super.handleAction(action, params, reply) || false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume with a non-empty path loads and starts the video and sets prepared;
        // later resumes only restart playback. With an empty path nothing starts and prepared
        // stays false.
        if (!prepared) {
            if (!TextUtils.isEmpty(videoPath)) {
                videoView.setVideoPath(videoPath);
                videoView.start();
                prepared = true;
            }
        } else {
            videoView.start();
        }
        // Every resume leaves touch-seeking off.
        this.seeking = false;
        videoView.setTouchSeeking(seeking);
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    public void stop() {
        if (videoView != null) {
            // Calls prepare on the view and clears prepared, so the next onResume sets the video
            // path again.
            videoView.prepare();
        }
        prepared = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.prepare();
        prepared = false;
    }


    protected void pause() {
        videoView.pause();
    }

    protected void play() {
        videoView.start();
    }

    public View getView3() {
        return container;
    }
}
