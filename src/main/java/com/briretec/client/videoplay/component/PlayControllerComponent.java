/*
 * Playback controller overlay: it inflates the controller layout once, wires the close button, the
 * seek bar frame and the seek bar to small listener classes, and holds the views and state those
 * listeners share. The listeners read and write its package-visible fields directly (activity,
 * viewModel, positionLayout, currentTimeView, seeking and listener), so activity and viewModel
 * must be set before the view is inflated or dragged. formatTime turns milliseconds into the text
 * shown while seeking.
 */
package com.briretec.client.videoplay.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.videoplay.R;
import com.briretec.client.videoplay.bean.AHVideoInfo;
import com.briretec.client.videoplay.component.view.AHTouchSeekBar;
import com.briretec.client.videoplay.player.SimpleVideoViewModel;
import com.briretec.media.ui.widget.LoadingView;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class PlayControllerComponent implements ViewComponent<AHVideoInfo> {

    FragmentActivity activity;
    SimpleVideoViewModel viewModel;

    private View rootView;
    View positionLayout;
    private TextView totalTimeView;
    TextView currentTimeView;
    private AHTouchSeekBar seekBar;
    private ImageView centerButton;
    private LoadingView loadingView;
    private JKUrlImageView coverImage;

    /**
     * True between the start and end of a seek-bar drag; it keeps a repeated start or stop
     * callback from running the handling twice.
     */
    boolean seeking;

    PlaybackListener listener;

    public static interface PlaybackListener{
    }


    /**
     * Truncates to whole seconds and pads minutes and seconds to two digits without rolling
     * minutes into hours, e.g. 65000 ms gives 01:05 and 3723000 ms gives 62:03.
     */
    public static String formatTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        StringBuilder builder = new StringBuilder();
        if(minutes == 0) {
            builder.append("00");
        } else if(minutes < 10) {
            builder.append("0").append(minutes);
        } else {
            builder.append(minutes);
        }
        builder.append(":");

        if(seconds < 10) {
            builder.append("0").append(seconds);
        } else {
            builder.append(seconds);
        }
        return builder.toString();
    }

    @Override
    public View getView() {
        // Inflates once with the activity as context and wires every listener; later calls return
        // the same root.
        if(rootView == null){

            rootView = View.inflate(activity, R.layout.video_play_controller, null);

            centerButton = rootView.findViewById(R.id.iv_center_btn);
            coverImage = rootView.findViewById(R.id.iv_cover);

            rootView.findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this));
            rootView.findViewById(R.id.fl_seek_bar).setOnClickListener(new SeekBarClickListener(this));

            // The position panel and current time are package-visible because
            // ProgressChangeListener shows and updates them during a drag.
            positionLayout = rootView.findViewById(R.id.ll_position);
            currentTimeView = rootView.findViewById(R.id.tv_current);
            totalTimeView = rootView.findViewById(R.id.tv_total);

            seekBar = rootView.findViewById(R.id.seek_bar);
            seekBar.setInterceptClick(true);
            seekBar.setOnSeekBarChangeListener(new ProgressChangeListener(this));

            loadingView = rootView.findViewById(R.id.loading_view);

        }
        return rootView;
    }

    @Override
    public void release() {

    }

}
