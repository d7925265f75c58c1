/*
 * Overlay of the preview page. It inflates the preview controls and keeps them in step with the
 * activity's PlayStatusViewModel through five observers attached in the constructor. Drags on the
 * seek bar go through PreviewSeekBarListener. That listener uses userSeeking to hold off progress
 * updates and hands the final progress to the PreviewSeekListener. The close and delete buttons
 * finish the hosting activity. Views are assigned only in getView, so setCoverUrl, setSeekEnabled
 * and every observer update need getView to have run first.
 */
package com.briretec.videoplay.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.scene.AHSceneComponent;
import com.briretec.client.videoplay.R;
import com.briretec.media.ui.widget.LoadingView;
import com.briretec.videoplay.model.PlayStatusViewModel;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class PreviewController implements AHSceneComponent {
    final FragmentActivity activity;
    /**
     * This is the same instance the hosting activity holds, since both fetch it from
     * ViewModelProviders for the same activity.
     */
    final PlayStatusViewModel viewModel;

    ImageView centerButton;
    ImageView playStatusIcon;
    private JKUrlImageView coverView;
    TextView usedTimeText;
    TextView totalTimeText;
    SeekBar seekBar;
    LoadingView loadingView;

    /**
     * True from touch start to touch stop of a drag. While it is set, PreviewProgressObserver
     * ignores progress values, so the thumb stays under the finger.
     */
    boolean userSeeking = false;
    /**
     * May be null; a finished drag then seeks nothing.
     */
    PreviewSeekListener seekListener;

    public PreviewController(FragmentActivity activity) {
        this.activity = activity;
        // Each observer is bound to the activity's lifecycle, so each receives values only while
        // the activity is started and is removed when the activity is destroyed.
        viewModel = ViewModelProviders.of(activity).get(PlayStatusViewModel.class);
        // showCover drives the centre button and the status icon. isPlaying drives the loading
        // indicator.
        viewModel.showCover.observe(activity, new PreviewPlayStateObserver(this));
        viewModel.progress.observe(activity, new PreviewProgressObserver(this));
        viewModel.position.observe(activity, new PreviewUsedTimeObserver(this));
        viewModel.isPlaying.observe(activity, new PreviewLoadingObserver(this));
        viewModel.totalDuration.observe(activity, new PreviewTotalTimeObserver(this));
    }

    public void setCoverUrl(String url) {
        coverView.setImageUrl(url);
    }

    @Override
    public View getView() {
        // Inflates the view only once; later calls return the same root, so the view lookups and
        // click listeners are set up a single time.
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.video_preview_controller, null);

            centerButton = rootView.findViewById(R.id.iv_center_btn);
            playStatusIcon = rootView.findViewById(R.id.iv_play_status);
            coverView = rootView.findViewById(R.id.iv_cover);
            rootView.findViewById(R.id.iv_close).setOnClickListener(new PreviewCloseListener(this));
            rootView.findViewById(R.id.iv_delete).setOnClickListener(new PreviewDeleteListener(this));
            usedTimeText = rootView.findViewById(R.id.tv_use_time);
            totalTimeText = rootView.findViewById(R.id.tv_time);
            seekBar = rootView.findViewById(R.id.seek_bar);
            seekBar.setOnSeekBarChangeListener(new PreviewSeekBarListener(this));
            loadingView = rootView.findViewById(R.id.loading_view);
        }
        return rootView;
    }

    /**
     * Throws if called before getView, since seekBar is null until then.
     */
    public void setSeekEnabled(boolean enabled) {
        seekBar.setEnabled(enabled);
    }

    // Formats a duration in milliseconds as mm:ss.
    String formatTime(long milliseconds) {
        // Truncates to whole seconds. For example, 125999 ms gives 125 s, which is 2 minutes and 5
        // seconds, so the result is "02:05".
        int totalSeconds = (int)(milliseconds / 1000);
        int minutes = totalSeconds / 60;
        StringBuilder builder = new StringBuilder();
        if (minutes == 0) {
            builder.append("00");
        } else if (minutes < 10) {
            builder.append("0");
            builder.append(minutes);
        } else {
            // Minutes are not capped at two digits: 6000000 ms gives 100 minutes, so the result is
            // "100:00".
            builder.append(minutes);
        }
        builder.append(":");
        int seconds = totalSeconds % 60;
        if (seconds < 10) {
            builder.append("0");
            builder.append(seconds);
        } else {
            builder.append(seconds);
        }
        return builder.toString();
    }

    public void setSeekListener(PreviewSeekListener seekListener) {
        this.seekListener = seekListener;
    }

    /**
     * Null until the first getView call.
     */
    private View rootView;

    /**
     * Called once per finished drag with the seek bar's raw progress. PreviewSeekCallback reads
     * that progress as a percentage.
     */
    public interface PreviewSeekListener {
        void onSeek(int progress);
    }

    @Override
    public void release() {

    }
}
