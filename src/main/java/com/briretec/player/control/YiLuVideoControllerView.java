/*
 * Controller view built on GestureVideoController that supplies layout yilu_video_controller and
 * keeps cover, buttons, loading indicator, seek bar and time labels in step with player state and
 * progress, turning seek-bar drags into seeks. onStateChanged is the hub: each state code sets
 * layer visibility, cover, icons and loading. Loading appears after a configured delay through
 * YiLuLoadingHandler, which rechecks playState. A drag sets isTracking to freeze setProgress, and
 * seekFinished keeps the bar from moving until onVideoReset clears it.
 */
package com.briretec.player.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.briretec.client.res.ResourceIds;
import com.briretec.media.bussiness.out.AHMediaConfig;
import com.briretec.media.ui.widget.LoadingView;
import com.briretec.media.utils.MediaConfigManager;
import com.briretec.player.ui.AbsVideoView;
import com.briretec.player.ui.DefualtErrorView;
import com.briretec.player.ui.EmptyMarker;
import com.briretec.player.ui.widget.SeekPositionView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.taobao.diandian.util.LogFacade;

/**
 * 视频播放控制视图
 */

public class YiLuVideoControllerView extends GestureVideoController implements SeekBar.OnSeekBarChangeListener {

    /**
     * Four layered containers; setControlsVisible toggles layers 1 to 3 against layer 4 and the
     * error view.
     */
    private FrameLayout layer1Container;
    private FrameLayout layer2Container;
    private ConstraintLayout layer3Container;
    private FrameLayout layer4Container;

    private ImageView coverView;
    private ImageView defaultCoverView; //默认的封面
    private ImageView centerPlayButton; //中央的播放按钮
    private ImageView playStatusView; //播放控制按钮
    /**
     * Package-visible so YiLuLoadingHandler can show it when its delayed message fires.
     */
    LoadingView loadingView;
    private SeekBar seekBar;
    private DefualtErrorView errorView; //异常状态视图
    private TextView useTimeView; //已经播放了的时长
    private TextView timeView; //总的时长

    /**
     * While true, setProgress returns early so periodic updates don't overwrite the user's drag.
     */
    private boolean isTracking; //是否正在拖动进度
    /**
     * Set when a drag ends in state 5; onVideoReset consumes it and calls videoControl.mute().
     */
    private boolean resumeAfterSeek = false; // 拖动后是否恢复播放

    /**
     * seekStarted is set on touch start and cleared on touch stop; seekFinished is set when a seek
     * is issued and cleared in onVideoReset, and while set keeps setProgress from moving the bar.
     */
    private boolean seekStarted = false;
    private boolean seekFinished = false; // 拖动进度处理结束

    private EmptyMarker seekBarTouchListener; // 拖动事件监听

    public YiLuVideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YiLuVideoControllerView(@NonNull Context context) {
        this(context, null);
    }

    public YiLuVideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.layout.yilu_video_controller;
    }

    /**
     * findViews must run before bindListeners, which dereferences the views it assigns.
     */
    @Override
    protected void initialize(Context context) {
        super.initialize(context);
        findViews();
        bindListeners();
    }

    private void findViews() {
        layer1Container = (FrameLayout)findViewById(ResourceIds.id.layer1);
        layer2Container = (FrameLayout)findViewById(ResourceIds.id.layer2);
        layer3Container = (ConstraintLayout)findViewById(ResourceIds.id.layer3);
        layer4Container = (FrameLayout)findViewById(ResourceIds.id.layer4);

        coverView = findViewById(ResourceIds.id.cover_view);
        defaultCoverView = findViewById(ResourceIds.id.iv_def_cover);
        centerPlayButton = findViewById(ResourceIds.id.iv_center_btn);
        playStatusView = findViewById(ResourceIds.id.iv_play_status);

        loadingView = findViewById(ResourceIds.id.loading_view);
        seekBar = findViewById(ResourceIds.id.seek_bar);
        errorView = findViewById(ResourceIds.id.error_view);
        useTimeView = findViewById(ResourceIds.id.tv_use_time);
        timeView = findViewById(ResourceIds.id.tv_time);
    }

    private void onLayerClick(View view) {
        videoControl.pause();
    }

    private void bindListeners() {

        // Taps on layer 1 and on the play-status icon both call videoControl.pause(), which in
        // PlayerControlWrapper calls player.onClickPlayer().
        layer1Container.setOnClickListener((view)->{onLayerClick(view);});

        playStatusView.setOnClickListener((view)->{onPlayStatusClick(view);});

        seekBar.setOnSeekBarChangeListener(this);
    }

    private void onPlayStatusClick(View view) {
        videoControl.pause();
    }

    /**
     * Bound to this view, so delayed loading messages reach a handler that reads this view's
     * playState and loadingView.
     */
    @SuppressLint("HandlerLeak")
    private Handler loadingHandler = new YiLuLoadingHandler(this);

    /**
     *
     * @param playerState 播放器状态
     */
    @Override
    public void onStateChanged(int playerState) {
        super.onStateChanged(playerState);
        // State codes not listed fall to default and change nothing here.
        switch (playerState) {

            // No loading, layers 1 to 3 shown, cover and center button visible.
            case 0:
                setLoadingState(false, false);
                setControlsVisible(false);
                setCoverVisible(true);
                centerPlayButton.setVisibility(View.VISIBLE);
                playStatusView.setImageResource(ResourceIds.drawable.simple_pause_icon);
                break;
            case 1:
                setCoverVisible(true);
                // 继续执行与状态3相同的处理
            case 3:
                // Loading is requested with delay, so the indicator appears only if the state
                // still holds when the configured delay expires.
                setLoadingState(true, true);
                centerPlayButton.setVisibility(View.GONE);
                playStatusView.setImageResource(ResourceIds.drawable.simple_play_icon);
                break;
            case 2:
                setControlsVisible(false);
                // The cover is hidden 500 ms later rather than at once; loading is cancelled and
                // videoControl.hideControls() runs.
                postDelayed(()->{hideCoverForStart();}, 500L);
                centerPlayButton.setVisibility(View.INVISIBLE);
                playStatusView.setImageResource(ResourceIds.drawable.simple_play_icon);
                setLoadingState(false, false);
                videoControl.hideControls();
                break;
            // States 6, 5 and 7 all switch the icon to simple_pause_icon; 6 and 5 also show the
            // center button.
            case 6:
                setControlsVisible(false);
                centerPlayButton.setVisibility(View.VISIBLE);
                playStatusView.setImageResource(ResourceIds.drawable.simple_pause_icon);
                break;
            case 5:
                videoControl.showControls();
                centerPlayButton.setVisibility(View.VISIBLE);
                playStatusView.setImageResource(ResourceIds.drawable.simple_pause_icon);
                break;
            case 7:
                // Hides layers 1 to 3 and shows layer 4 with the error view.
                setControlsVisible(true);
                playStatusView.setImageResource(ResourceIds.drawable.simple_pause_icon);
                break;
            case 9:
                setControlsVisible(false);
                centerPlayButton.setVisibility(View.GONE);
                playStatusView.setImageResource(ResourceIds.drawable.simple_play_icon);
                break;
            default:
                break;
        }
    }

    private void hideCoverForStart() {
        setCoverVisible(false);
    }

    /**
     * INVISIBLE rather than GONE, so hiding the cover keeps its space in the layout.
     */
    private void setCoverVisible(boolean visible) {
        if (visible) {
            coverView.setVisibility(View.VISIBLE);
        } else {
            coverView.setVisibility(View.INVISIBLE);
        }
    }

    //为true时隐藏第1~3层，显示第4层和异常视图；为false时相反
    private void setControlsVisible(boolean visible) {
        if(visible) {
            layer1Container.setVisibility(View.GONE);
            layer2Container.setVisibility(View.GONE);
            layer3Container.setVisibility(View.GONE);
            layer4Container.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.VISIBLE);
        } else {
            layer1Container.setVisibility(View.VISIBLE);
            layer2Container.setVisibility(View.VISIBLE);
            layer3Container.setVisibility(View.VISIBLE);
            layer4Container.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载中状态
     * @param startPlaying 是否显示加载视图
     * @param startLoading 是否按配置的延迟显示
     */
    private void setLoadingState(boolean startPlaying, boolean startLoading) {
        if (startPlaying) {
            if (startLoading) {
                // Delay comes from the cached AHMediaConfig; any pending 1234 message is removed
                // first so repeated calls restart the countdown instead of queuing several.
                AHMediaConfig mediaConfig = MediaConfigManager.getInstance().getFromCache();
                loadingHandler.removeMessages(1234);
                Integer loadingDelay = mediaConfig.getPlayerLoadingDelay();

                LogFacade.info("controller_view", "loadingDelay = " + loadingDelay);

                loadingHandler.sendEmptyMessageDelayed(1234,
                    loadingDelay);
            } else {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.show();
            }
        } else {
            // Removing the pending message stops a delayed show from firing after the indicator
            // was hidden; YiLuLoadingHandler also rechecks playState.
            loadingHandler.removeMessages(1234);
            loadingView.setVisibility(View.GONE);
            loadingView.hide();
        }
    }

    @Override
    public void onProgressUpdate(int percent, int bufferingEndedFooter) {
        super.onProgressUpdate(percent, bufferingEndedFooter);
        // Progress code 1101 hides the cover 100 ms later.
        if(percent == 1101) {
            postDelayed(()->{hideCoverForRender();}, 100L);
        }
    }

    private void hideCoverForRender() {
        setCoverVisible(false);
    }

    @Override
    public void onSeek(int seekState, int pauseReason) {
        super.onSeek(seekState, pauseReason);
        // Every seek callback sets this error text, whatever seekState and pauseReason are.
        errorView.setErrorText("视频播放异常");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isTracking = true;

        // 显示其他控件
        videoControl.showControls();

        if (!seekStarted){
            seekStarted = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is taken as a percentage of duration: duration 200000 at progress 25 gives
        // 200000 * 25 / 100 = 50000; the long multiply comes before the float divide.
        long newPosition = (long) ((long) videoControl.getDuration().intValue() * seekBar.getProgress() / 100.0F);
        // A drag ending in state 5 marks resumeAfterSeek for onVideoReset.
        if (playState == 5) {
            resumeAfterSeek = true;
        }

        videoControl.seekTo((int) newPosition);

        // From here until onVideoReset, setProgress updates the labels but not the bar.
        seekFinished = true;
        videoControl.hideControls();
        isTracking = false;

        if (seekStarted){
            seekStarted = false;
            seekBar.getProgress();

            if (seekBarTouchListener != null) {
                seekBar.getProgress();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the elapsed label, using the same percentage formula as
        // onStopTrackingTouch; programmatic changes are ignored.
        if (!fromUser) {
            return;
        }
        long duration = videoControl.getDuration();
        long newPosition = (long) (duration * ( seekBar.getProgress() / 100.0F ) );
        useTimeView.setText(SeekPositionView.formatTime(newPosition));
    }

    @Override
    public void onVideoReset() {
        super.onVideoReset();
        seekFinished = false;

        // Cleared before calling mute so it applies to one reset only.
        if (resumeAfterSeek) {
            resumeAfterSeek = false;
            videoControl.mute();
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        super.setProgress(duration, position);
        // During a drag both labels and bar are left alone so the drag preview in useTimeView is
        // not overwritten.
        if(isTracking) {
            return;
        }

        useTimeView.setText(SeekPositionView.formatTime(position));
        timeView.setText(SeekPositionView.formatTime(duration));

        if (null != seekBar) {
            // Zero or negative duration disables the bar and skips the division.
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Scales to the bar's max: position 30000 of duration 120000 with max 100 gives
                // 0.25 * 100 = 25.
                int pos = (int)(position * 1.0d / duration * seekBar.getMax()) ;
                if (!seekFinished){
                    seekBar.setProgress(pos);
                }
            } else {
                seekBar.setEnabled(false);
            }
        }
    }

    public void setVideoSize(int width, int height) {

    }

    public void setSeekBarTouchListener(EmptyMarker iSeekBarTouch) {
        this.seekBarTouchListener = iSeekBarTouch;
    }

    public void setCover(String cover) {
        // Glide shows video_play_def_background as placeholder while loading and on error; the
        // casts only restore the raw RequestBuilder type.
        RequestBuilder options = (RequestBuilder) ((RequestBuilder) Glide.with(getContext()).load(cover)
            .placeholder(ResourceIds.drawable.video_play_def_background))
            .error(ResourceIds.drawable.video_play_def_background);
        options.into(coverView);
    }

    public void resetProgress() {
        seekBar.setProgress(0);
    }

    @Override
    public void setup(ViewGroup container, AbsVideoView videoView) {
        super.setup(container, videoView);

        // Runs after super.setup so errorView receives the videoControl field as it stands once
        // setup has run.
        errorView.attachControl(videoControl);

    }
}
