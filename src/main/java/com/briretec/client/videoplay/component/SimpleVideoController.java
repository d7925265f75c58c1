/*
 * Builds and drives the control overlay of the simple player: the close and optional UGC delete
 * buttons, play status icon, loading view, elapsed and total time labels, and seek bar. The
 * constructor subscribes small observer classes to SimpleVideoViewModel fields. Each observer
 * writes into views found in getView, so getView has to run before those values change. Seeking
 * state is shared with SeekListener through the seeking flag and reported outward through
 * ProgressListener.
 */
package com.briretec.client.videoplay.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.videoplay.R;
import com.briretec.client.videoplay.activity.SimpleVideoPlayActivity;
import com.briretec.client.videoplay.bean.AHVideoInfo;
import com.briretec.client.videoplay.player.SimpleVideoViewModel;
import com.briretec.media.ui.widget.LoadingView;
import com.taobao.selvodor.view.widget.JKUrlImageView;

/**
 * 简单播放器界面布局的控制器
 */
public class SimpleVideoController implements ViewComponent<AHVideoInfo> {
    final FragmentActivity activity;
    final SimpleVideoViewModel viewModel;
    private View view;
    /**
     * These view fields are package-visible because the observer and listener classes write into
     * them directly.
     */
    ImageView playStatusIcon, centerButton;
    TextView usedTimeView, totalTimeView;
    LoadingView loadingView;
    SeekBar seekBar;
    private JKUrlImageView coverView;

    /**
     * Receives the seek bar position when a drag ends; while it is null, seeks are not reported.
     */
    ProgressListener progressListener;

    /**
     * True while the user drags the seek bar, and ProgressObserver skips playback progress while
     * it is set.
     */
    boolean seeking = false;
    /**
     * Fixed by the constructor. In UGC mode, getView hides the normal close button and shows the
     * UGC close and delete buttons.
     */
    private boolean ugcMode = false;

    public SimpleVideoController(FragmentActivity activity, boolean ugcMode) {
        this.activity = activity;
        this.ugcMode = ugcMode;

        //订阅ViewModel事件
        viewModel = ViewModelProviders.of(activity).get(SimpleVideoViewModel.class);
        viewModel.controlsVisible.observe(activity, new PlayStateObserver(this));
        viewModel.progress.observe(activity, new ProgressObserver(this));
        viewModel.duration.observe(activity, new UsedTimeObserver(this));
        viewModel.playing.observe(activity, new LoadingObserver(this));
        viewModel.totalDuration.observe(activity, new TotalTimeObserver(this));
    }

    @Override
    public void release() {
    }

    public void setCoverUrl(String url) {
        // coverView is assigned in getView, so this must be called after getView.
        coverView.setImageUrl(url);
    }


    @Override
    public View getView() {
        if (view == null) {
            // Inflated only once; later calls return the cached view and its already-bound
            // listeners.
            view = View.inflate(activity, R.layout.simple_video_controller, null);
            centerButton = view.findViewById(R.id.iv_center_btn);
            playStatusIcon = view.findViewById(R.id.iv_play_status);
            coverView = view.findViewById(R.id.iv_cover);

            //关闭按钮
            View closeBtn = view.findViewById(R.id.iv_close);
            closeBtn.setOnClickListener(new CloseClickListener2(this));
            //UGC视频，那么会有删除按钮
            if (ugcMode) {
                closeBtn.setVisibility(View.GONE);

                View closeBtnUgc = view.findViewById(R.id.iv_close_ugc);
                closeBtnUgc.setVisibility(View.VISIBLE);
                closeBtnUgc.setOnClickListener(v -> SimpleVideoController.this.onUgcCloseClicked(v));

                View deleteBtn = view.findViewById(R.id.iv_delete);
                deleteBtn.setVisibility(View.VISIBLE);
                deleteBtn.setOnClickListener(v -> SimpleVideoController.this.onDeleteClicked(v));
            }

            usedTimeView = (TextView) view.findViewById(R.id.tv_use_time);
            totalTimeView = (TextView) view.findViewById(R.id.tv_time);
            seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
            seekBar.setOnSeekBarChangeListener(new SeekListener(this));
            loadingView = (LoadingView)view.findViewById(R.id.loading_view);
        }
        return view;
    }

    //收起界面
    private void onUgcCloseClicked(View v) {
        activity.finish();
    }

    //删除
    private void onDeleteClicked(View v) {
        // Finishes the activity only when a PlayerCallback is registered on
        // SimpleVideoPlayActivity; otherwise the tap has no effect.
        if (SimpleVideoPlayActivity.playerCallback != null) {
            SimpleVideoPlayActivity.PlayerCallback ugcCallback = SimpleVideoPlayActivity.playerCallback;
            activity.finish();
        }
    }

    public void setSeekEnabled(boolean enabled) {
        // The seek bar is found in getView, which has to run before this.
        seekBar.setEnabled(enabled);
    }

    /**
     * Implemented by the player host; it receives the raw seek bar progress from SeekListener when
     * a drag ends.
     */
    public interface ProgressListener {
        void onSeekTo(int progress);
    }


    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Formats milliseconds as minutes:seconds with two-digit padding, dropping any fraction of a
     * second. Minutes are not wrapped into hours, so 65000 gives 01:05 and 3725000 gives 62:05.
     */
    public static String formatTime(long ms) {
        int seconds = (int) (ms / 1000);
        int minute = (int)(seconds / 60);
        StringBuilder stringBuilder = new StringBuilder();
        if(minute == 0) {
            stringBuilder.append("00");
        } else if(minute < 10) {
            stringBuilder.append("0").append(minute);
        } else {
            stringBuilder.append(minute);
        }

        stringBuilder.append(":");

        int second = (int)(seconds % 60);
        if(second < 10) {
            stringBuilder.append("0").append(second);
        } else {
            stringBuilder.append(second);
        }
        return stringBuilder.toString();
    }
}
