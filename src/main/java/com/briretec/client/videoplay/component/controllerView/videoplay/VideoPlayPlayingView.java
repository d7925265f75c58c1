/*
 * Bottom playback bar holding a seek bar, a play/pause icon, current and total time labels, and a
 * close button. The attached PlayerControlWrapper feeds it progress through setProgress and state
 * through setPlayState; user drags update the time label live, then seek the player on release.
 * While a drag is in progress, progress updates are ignored so the thumb is not pulled back, and
 * an optional SeekBarTouchListener is told once when a drag starts and once when it ends.
 */
package com.briretec.client.videoplay.component.controllerView.videoplay;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.client.videoplay.R;
import com.briretec.client.videoplay.component.controllerView.callback.SeekBarTouchListener;
import com.briretec.client.videoplay.component.view.AHTouchSeekBar;
import com.briretec.player.control.ControlViewCallbacks;
import com.briretec.player.control.PlayerControlWrapper;

public class VideoPlayPlayingView extends FrameLayout implements SeekBar.OnSeekBarChangeListener, ControlViewCallbacks {

    private AHTouchSeekBar seekBar; // 视频进度条

    private ImageView centerButton; // 播放/暂停按钮
    /**
     * Package-private so CloseButtonListener can resolve the hosting Activity from it.
     */
    Context context;

    protected PlayerControlWrapper playerControl;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private LinearLayout positionLayout;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; setProgress returns early while
     * it is set.
     */
    private boolean trackingTouch;
    public PlayingListener listener;

    private SeekBarTouchListener seekBarTouchListener;
    /**
     * Pairs the listener callbacks: set when onSeekStart is sent and cleared when onSeekEnd is
     * sent, so repeated start events without a stop send only one start.
     */
    private boolean touchNotified = false;

    public VideoPlayPlayingView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VideoPlayPlayingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public VideoPlayPlayingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Hidden until state 2 makes it visible.
        setVisibility(View.GONE);
        initViews(LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true));
        setListeners();

    }

    private void initViews(View view) {
        seekBar = (AHTouchSeekBar) view.findViewById(R.id.seek_bar);
        currentTimeView = (TextView) view.findViewById(R.id.tv_current);
        centerButton = (ImageView) view.findViewById(R.id.iv_center_btn);
        positionLayout = (LinearLayout) view.findViewById(R.id.ll_position);
        totalTimeView = (TextView) view.findViewById(R.id.tv_total);
        view.findViewById(R.id.iv_close).setOnClickListener(new CloseButtonListener(this));
    }

    public Activity getActivity(Context context) {
        // Walks the ContextWrapper chain recursively until it reaches an Activity; a null context
        // or a chain ending in a non-wrapper yields null.
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return context instanceof ContextWrapper ? getActivity(((ContextWrapper) context).getBaseContext()) : null;
        }
    }

    private void setListeners() {
        seekBar.setInterceptClick(true);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public static String formatTime(long time) {
        // Milliseconds are truncated to whole seconds, then split; 125000 ms gives 125 s, so 2
        // minutes and 5 seconds, formatted as "02:05".
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60;
        StringBuilder stringBuilder = new StringBuilder();
        // Minutes are zero-padded to two digits but never truncated, so 6000000 ms prints as
        // "100:00".
        if (minutes == 0) {
            stringBuilder.append("00");
        } else {
            if (minutes < 10) {
                stringBuilder.append("0").append(minutes);
            } else {
                stringBuilder.append(minutes);
            }
        }
        stringBuilder.append(":");
        if (seconds < 10) {
            stringBuilder.append("0").append(seconds);
        } else {
            stringBuilder.append(seconds);
        }
        return stringBuilder.toString();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    protected int getLayoutId() {
        return R.layout.video_play_bottom;
    }


    @Override
    public void attachControl(@NonNull PlayerControlWrapper playerControl) {
        this.playerControl = playerControl;
    }

    @Override
    public void animateControls(boolean show, Animation animation) {
        // Ignores both arguments and forwards to onPlayClick on the attached control.
        playerControl.onPlayClick();
    }

    @Override
    public void setPlayState(int playState) {
        switch (playState) {
            // States 1 and 7 hide the bar; state 2 shows it with a normal-size thumb and a hidden
            // center icon and tells the control to hide its controls.
            case 1:
            case 7:
                setVisibility(View.GONE);
                break;
            case 2:
                seekBar.setThumbEnlarged(false);
                centerButton.setVisibility(INVISIBLE);
                setVisibility(View.VISIBLE);
                playerControl.hideControls();
                break;
            // State 5 asks the control to show its controls, enlarges the thumb and shows the
            // center icon, without changing the bar's own visibility.
            case 5:

                playerControl.showControls();
                seekBar.setThumbEnlarged(true);
                centerButton.setVisibility(VISIBLE);
                break;
            // States 0 and 6 only enlarge the thumb; other states change nothing.
            case 0:
            case 6:
                seekBar.setThumbEnlarged(true);
                break;
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        // Skipped while the user drags, so the player's position does not fight the thumb.
        if (trackingTouch) {
            return;
        }

        // Set before the duration check, so a zero duration shows "00:00".
        totalTimeView.setText(formatTime(duration));
        if (seekBar != null) {
            // A non-positive duration disables the bar and never reaches the division. Otherwise
            // the fraction is scaled to the bar's max: position 30000 of duration 120000 with max
            // 1000 gives progress 250.
            if (duration > 0) {
                seekBar.setEnabled(true);
                int currentPosition = (int) ((double) position / (double) duration * seekBar.getMax());
                seekBar.setProgress(currentPosition);
            } else {
                seekBar.setEnabled(false);
            }

            // The value is treated as a buffered percentage: 95 or more fills the secondary
            // progress to max, anything lower is multiplied by 10, so 40 gives 400.
            int percent = playerControl.getVideoManagerType();
            if (percent >= 95) { // 缓冲达到95%及以上时直接显示为满
                seekBar.setSecondaryProgress(seekBar.getMax());
            } else {
                seekBar.setSecondaryProgress(percent * 10);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        trackingTouch = true;
        playerControl.showControls();
        positionLayout.setVisibility(View.VISIBLE);

        if (!touchNotified) {
            touchNotified = true;
            if (null != seekBarTouchListener) {
                seekBarTouchListener.onSeekStart();
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // The release position treats progress as a share of 100: duration 200000 ms with progress
        // 25 seeks to 50000 ms.
        long duration = (long) playerControl.getDuration().intValue();
        long position = (long) (duration * bar.getProgress() / 100f);
        playerControl.seekTo((int) position);
        // trackingTouch is cleared only after seekTo, so progress updates resume once the seek has
        // been issued.
        trackingTouch = false;
        seekBar.setThumbEnlarged(false);
        positionLayout.setVisibility(View.INVISIBLE);

        // onSeekEnd fires only when a matching onSeekStart was sent for this drag.
        if (touchNotified) {
            touchNotified = false;
            bar.getProgress();
            if (null != seekBarTouchListener) {
                seekBarTouchListener.onSeekEnd(bar.getProgress());
            }
        }
    }


    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Programmatic changes from setProgress are skipped, so only user drags update the
        // current-time label; progress 25 of a 200000 ms duration shows "00:50".
        if (fromUser) {
            long duration = (long) playerControl.getDuration().intValue();
            long newPosition = (long) (duration * (bar.getProgress() / 100f));
            currentTimeView.setText(formatTime(newPosition));
        }
    }

    public void setListener(PlayingListener listener) {
        this.listener = listener;
    }

    public interface PlayingListener {
    }

    public void setSeekBarTouchListener(SeekBarTouchListener listener) {
        this.seekBarTouchListener = listener;
    }

    @Override
    public View getView() {
        return this;
    }

}
