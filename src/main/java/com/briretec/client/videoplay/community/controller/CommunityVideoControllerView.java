/*
 * Feed video controller that inflates its own layout and drives it from player state changes,
 * progress updates and seek bar touches. initialize finds the views and then binds listeners. From
 * then on, onStateChanged switches the cover, loading indicator, center button, layers and
 * progress updates for each state code. A seek bar drag stops progress updates and shows a
 * position preview; on release the player seeks, the seek is marked completed and a resume may be
 * queued for the next video reset. The loading indicator can be delayed through LoadingHandler,
 * which reads the package-private loadingView and getPlayState.
 */
package com.briretec.client.videoplay.community.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.briretec.client.videoplay.R;
import com.briretec.client.videoplay.component.controllerView.business.CustomErrorView;
import com.briretec.client.videoplay.component.controllerView.callback.SeekBarTouchListener;
import com.briretec.client.videoplay.component.view.AHTouchSeekBar;
import com.briretec.media.bussiness.out.AHMediaConfig;
import com.briretec.media.ui.widget.LoadingView;
import com.briretec.media.utils.MediaConfigManager;
import com.briretec.player.control.GestureVideoController;
import com.briretec.player.ui.AbsVideoView;
import com.briretec.player.ui.widget.SeekPositionView;
import com.taobao.diandian.util.LogFacade;

public class CommunityVideoControllerView extends GestureVideoController implements SeekBar.OnSeekBarChangeListener {
    private ConstraintLayout layer3;
    private SeekPositionView seekPositionView;
    private ImageView centerButton;
    private AHTouchSeekBar seekBar;
    /**
     * True while the user drags the seek bar, and setProgress returns early then, so player
     * progress does not move the thumb under the finger.
     */
    private boolean tracking;
    /**
     * Set when a drag ends in state 5, and onVideoReset consumes it to resume playback once.
     */
    private boolean pendingResume = false;
    private FrameLayout layer1, layer2, layer4;
    private VideoCoverImageView coverView;
    private ImageView defCoverView;
    /**
     * Package-private so LoadingHandler can show it when the delayed message arrives.
     */
    LoadingView loadingView;
    private CustomErrorView errorView;
    /**
     * Makes onSeekStart and onSeekEnd go to the listener once each per drag.
     */
    private boolean seekStarted = false;
    private SeekBarTouchListener seekBarListener;
    /**
     * Set when a seek is released and cleared in onVideoReset. While it is set, setProgress still
     * updates enabling and buffering but no longer moves the thumb.
     */
    private boolean seekCompleted = false;
    @SuppressLint("HandlerLeak")
    private Handler loadingHandler = new LoadingHandler(this);

    public CommunityVideoControllerView(@NonNull Context context) {
        this(context, null);
    }

    public CommunityVideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityVideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_video_feed_controller;
    }

    @Override
    protected void initialize(Context context) {
        super.initialize(context);
        findViews();
        bindListeners();
    }

    private void findViews() {
        layer1 = findViewById(R.id.layer1);
        layer2 = findViewById(R.id.layer2);
        layer3 = findViewById(R.id.layer3);
        layer4 = findViewById(R.id.layer4);
        coverView = findViewById(R.id.cover_view);
        defCoverView = findViewById(R.id.iv_def_cover);
        centerButton = findViewById(R.id.iv_center_btn);
        loadingView = findViewById(R.id.loading_view);
        seekBar = findViewById(R.id.seek_bar);
        seekPositionView = findViewById(R.id.seek_position_view);
        errorView = findViewById(R.id.error_view);
    }

    private void onCoverClicked(View v) {
        videoControl.togglePlay();
    }

    private void bindListeners() {
        // Tapping layer1 calls togglePlay on the video control.
        layer1.setOnClickListener(v -> onCoverClicked(v));
        seekBar.setInterceptClick(true);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onStateChanged(int newState) {
        super.onStateChanged(newState);
        // States not listed get only the superclass handling.
        switch (newState) {
            case 2:
                setLayersVisible(false);
                seekBar.setThumbEnlarged(false);
                // The cover stays up for 500 ms after entering state 2 and is then hidden; a later
                // state change does not cancel this post.
                postDelayed(() -> hideCoverDelayed(), 500);
                centerButton.setVisibility(View.INVISIBLE);
                setLoadingVisible(false, false);
                startProgressUpdates();
                break;
            case 3:
                // States 3 and 1 request the loading indicator with a delay, so a short wait may
                // never show it.
                setLoadingVisible(true, true);
                centerButton.setVisibility(View.GONE);
                break;
            case 1:
                setCoverVisible(true);
                setLoadingVisible(true, true);
                centerButton.setVisibility(View.GONE);
                break;
            case 7:
                // State 7 is the only case that shows layer4 and the error view.
                setLayersVisible(true);
                break;
            case 5:
                // State 5 stops progress updates, enlarges the thumb and shows the center button.
                stopProgressUpdates();
                seekBar.setThumbEnlarged(true);
                centerButton.setVisibility(View.VISIBLE);
                break;
            case 6:
                setLayersVisible(false);
                centerButton.setVisibility(View.GONE);
                break;
            case 0:
                setLoadingVisible(false, false);
                setLayersVisible(false);
                setCoverVisible(true);
                centerButton.setVisibility(View.GONE);
                seekBar.setThumbEnlarged(true);
                break;
            case 9:
                setLayersVisible(false);
                centerButton.setVisibility(View.GONE);
                seekBar.setThumbEnlarged(false);
                break;
        }
    }

    private void hideCoverDelayed() {
        setCoverVisible(false);
    }

    private void setCoverVisible(boolean cover) {
        if (cover) {
            coverView.setVisibility(VISIBLE);
        } else {
            coverView.setVisibility(INVISIBLE);
        }
    }

    /**
     * True hides layers 1 to 3 and shows layer4 and the error view, while false does the opposite.
     */
    private void setLayersVisible(boolean errorVisible) {
        if (errorVisible) {
            layer1.setVisibility(GONE);
            layer2.setVisibility(GONE);
            layer3.setVisibility(GONE);
            layer4.setVisibility(VISIBLE);
            errorView.setVisibility(VISIBLE);
        } else {
            layer1.setVisibility(VISIBLE);
            layer2.setVisibility(VISIBLE);
            layer3.setVisibility(VISIBLE);
            layer4.setVisibility(GONE);
            errorView.setVisibility(GONE);
        }
    }

    /**
     * With delay, the indicator appears only when LoadingHandler gets the message after the
     * configured delay and the state is still 1 or 3. Without delay it shows at once.
     */
    private void setLoadingVisible(boolean visible, boolean delay) {
        if (visible) {
            if (delay) {
                AHMediaConfig config = MediaConfigManager.getInstance().getFromCache();
                // Removing any pending message first keeps a single timer, so a repeated loading
                // request restarts the delay instead of stacking messages.
                loadingHandler.removeMessages(1234);
                Integer loadingDelay = config.getPlayerLoadingDelay();
                LogFacade.info("controller_view", "loadingDelay = " + loadingDelay);
                loadingHandler.sendEmptyMessageDelayed(1234, loadingDelay);
            } else {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.show();
            }
        } else {
            // Hiding also cancels a pending delayed show, so the indicator cannot come back from a
            // message posted before this call.
            loadingHandler.removeMessages(1234);
            loadingView.setVisibility(View.GONE);
            loadingView.hide();
        }
    }

    @Override
    public void onProgressUpdate(int what, int extra) {
        super.onProgressUpdate(what, extra);
        // Progress event 1101 hides the cover 100 ms later.
        if (what == 1101) {
            postDelayed(() -> hideCoverShortly(), 100);
        }
    }

    private void hideCoverShortly() {
        setCoverVisible(false);
    }

    @Override
    public void onSeek(int progress, int duration) {
        super.onSeek(progress, duration);
        // Each seek sets the error view back to a fixed message text.
        errorView.setErrorText("视频播放异常");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
        stopProgressUpdates();
        seekPositionView.setVisibility(VISIBLE);
        if (!seekStarted) {
            seekStarted = true;
            if (seekBarListener != null) {
                seekBarListener.onSeekStart();
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = videoControl.getDuration().longValue();
        // The bar is read as a percentage: duration 200000 and progress 25 give 200000 * 25 / 100
        // = 50000.
        long newPosition = (long) (duration * seekBar.getProgress() / 100.0F);
        // Releasing a drag in state 5 sets pendingResume, so playback resumes on the next
        // onVideoReset.
        if (playState == 5) {
            pendingResume = true;
        }
        videoControl.seekTo((int) newPosition);
        seekPositionView.setVisibility(GONE);
        seekCompleted = true;
        // Progress updates restart here, but setProgress leaves the thumb alone until onVideoReset
        // clears seekCompleted.
        startProgressUpdates();
        tracking = false;
        this.seekBar.setThumbEnlarged(false);
        if (seekStarted) {
            seekStarted = false;
            seekBar.getProgress();
            if (seekBarListener != null) {
                // The listener receives the bar progress at release, not the computed player
                // position.
                seekBarListener.onSeekEnd(seekBar.getProgress());
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by setProgress arrive with fromUser false and are ignored, so only drags
        // update the position preview.
        if (!fromUser) {
            return;
        }
        long duration = videoControl.getDuration().longValue();
        long newPosition = (long) (duration * (seekBar.getProgress() / 100f));
        seekPositionView.setPosition(newPosition);
    }

    @Override
    public void onVideoReset() {
        super.onVideoReset();
        seekCompleted = false;
        if (pendingResume) {
            pendingResume = false;
            videoControl.getPlayer().resumePlayback(false);
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        super.setProgress(duration, position);
        if (tracking) {
            return;
        }
        seekPositionView.setDuration(duration);
        if (seekBar != null) {
            // The division below needs a positive duration; with zero or less the bar is disabled
            // instead.
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Position is scaled to the bar's max: position 30000 of duration 120000 with max
                // 1000 gives 0.25 * 1000 = 250.
                int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                if (!seekCompleted) {
                    seekBar.setProgress(pos);
                }
            } else {
                seekBar.setEnabled(false);
            }
            int percent = videoControl.getPlayer().getVideoManager().getBufferedPercentage();
            // Buffering of 95 percent or more fills the secondary progress to max; below that the
            // percent is multiplied by 10, so 40 gives 400.
            if (percent >= 95) {
                seekBar.setSecondaryProgress(seekBar.getMax());
            } else {
                seekBar.setSecondaryProgress(percent * 10);
            }
        }
    }

    public void setSeekBarTouchListener(SeekBarTouchListener seekBarTouchListener) {
        seekBarListener = seekBarTouchListener;
    }

    public void addCustomView(View customView, FrameLayout.LayoutParams lp) {
        // Custom views go into layer2, so setLayersVisible shows and hides them with that layer.
        layer2.addView(customView, lp);
    }

    public void setCover(String url) {
        coverView.setImageUrl(url);
    }

    public void resetSeekBar() {
        seekBar.setProgress(0);

    }

    @Override
    public void setup(ViewGroup container, AbsVideoView absVideoView) {
        super.setup(container, absVideoView);
        // The cover reads video width, height and show type from the given video view.
        coverView.setVideoParamsListener(absVideoView);
        errorView.attachControl(videoControl);
    }

    /**
     * Package-private so LoadingHandler can check the state before showing the indicator.
     */
    int getPlayState() {
        return playState;
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        coverView.onVideoSizeChanged(videoWidth, videoHeight);
    }
}
