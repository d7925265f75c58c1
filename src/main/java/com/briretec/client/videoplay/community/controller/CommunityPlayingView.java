/*
 * The bottom playback bar, holding a seek bar, the current and total time, and a center button. It
 * starts hidden and inflates the layout returned by getLayoutId, which subclasses may override.
 * The player pushes duration and position through setProgress, which moves the seek bar unless the
 * user is dragging or a seek is still pending. Drag callbacks turn the seek bar value into
 * milliseconds, seek the controller and notify an optional SeekBarTouchListener once per drag.
 * seekPending, set after each seek, stays set until resetSeekState is called.
 */
package com.briretec.client.videoplay.community.controller;

import android.content.Context;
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

public class CommunityPlayingView extends FrameLayout implements SeekBar.OnSeekBarChangeListener, ControlViewCallbacks {

    private Context context;

    private SeekBarTouchListener seekBarTouchListener;

    /**
     * Ensures onSeekStart and onSeekEnd are sent once each, as a pair, for every drag.
     */
    private boolean dragNotified = false;
    private TextView currentTime;

    protected PlayerControlWrapper controller;

    /**
     * While true, setProgress leaves the thumb where the user released it.
     */
    private boolean seekPending = false;

    private AHTouchSeekBar seekBar;
    private TextView totalTime;

    private ImageView centerButton;

    private LinearLayout positionLayout;

    /**
     * True during a drag; setProgress does nothing while it is set.
     */
    private boolean tracking;

    public CommunityPlayingView(@NonNull Context context2) {
        super(context2);
        init(context2);
    }

    public CommunityPlayingView(@NonNull Context context2, @Nullable AttributeSet attributeSet) {
        super(context2, attributeSet);
        init(context2);
    }

    public CommunityPlayingView(@NonNull Context context2, @Nullable AttributeSet attributeSet, int i) {
        super(context2, attributeSet, i);
        init(context2);
    }

    private void init(Context context2) {
        this.context = context2;
        // Hidden until setPlayState makes it visible.
        setVisibility(GONE);
        // getLayoutId runs during construction, before a subclass's own fields are initialised, so
        // an override must not depend on them.
        bindViews(LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true));
        initSeekBar();
    }

    private void bindViews(View view) {
        this.seekBar = (AHTouchSeekBar) view.findViewById(R.id.seek_bar);
        this.currentTime = (TextView) view.findViewById(R.id.tv_current);
        this.centerButton = (ImageView) view.findViewById(R.id.iv_center_btn);
        this.positionLayout = (LinearLayout) view.findViewById(R.id.ll_position);
        this.totalTime = (TextView) view.findViewById(R.id.tv_total);
    }

    private void initSeekBar() {
        this.seekBar.setInterceptClick(true);
        this.seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Formats milliseconds as minutes:seconds, with both parts padded to two digits and no hours
     * part. For example, 125000 gives 125 s, which is "02:05", and 3725000 gives 62 minutes and 5
     * seconds, which is "62:05".
     */
    public static String formatTime(long j) {
        int i = (int) (j / 1000);
        int i2 = i / 60;
        StringBuilder sb = new StringBuilder();
        if (i2 == 0) {
            sb.append("00");
        } else if (i2 < 10) {
            sb.append("0");
            sb.append(i2);
        } else {
            sb.append(i2);
        }
        sb.append(":");
        int i3 = i % 60;
        if (i3 < 10) {
            sb.append("0");
        }
        sb.append(i3);
        return sb.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void attachControl(@NonNull PlayerControlWrapper playerControlWrapper) {
        this.controller = playerControlWrapper;
    }

    /**
     * Both arguments are ignored; every call forwards a play click to the controller.
     */
    @Override
    public void animateControls(boolean z, Animation animation) {
        this.controller.onPlayClick();
    }

    @Override
    public View getView() {
        return this;
    }

    protected int getLayoutId() {
        return R.layout.video_play_bottom_community;
    }

    @Override
    public void setPlayState(int i) {
        // States 0 and 6 only enlarge the thumb, and states 1 and 7 hide the bar. State 2 shows
        // the bar with a small thumb and an invisible center button, then hides the controls.
        // State 5 shows the controls, enlarges the thumb and shows the center button. Other states
        // change nothing.
        if (i != 0) {
            if (i == 1) {
                setVisibility(GONE);
                return;
            } else if (i == 2) {
                this.seekBar.setThumbEnlarged(false);
                this.centerButton.setVisibility(4);
                setVisibility(VISIBLE);
                this.controller.hideControls();
                return;
            } else if (i == 5) {
                this.controller.showControls();
                this.seekBar.setThumbEnlarged(true);
                this.centerButton.setVisibility(VISIBLE);
                return;
            } else if (i != 6) {
                if (i != 7) {
                    return;
                }
                setVisibility(GONE);
                return;
            }
        }
        this.seekBar.setThumbEnlarged(true);
    }

    @Override
    public void setProgress(int i, int i2) {
        // i is the total duration and i2 the current position, both in milliseconds.
        if (!this.tracking) {
            this.totalTime.setText(formatTime((long) i));
            AHTouchSeekBar ahTouchSeekBar = this.seekBar;
            if (ahTouchSeekBar != null) {
                // A duration of 0 or less disables the bar and also avoids dividing by zero. For
                // example, i=200000, i2=50000 and a max of 100 give a progress of 25.
                if (i > 0) {
                    ahTouchSeekBar.setEnabled(true);
                    int max = (int) ((((double) i2) / ((double) i)) * ((double) this.seekBar.getMax()));
                    if (!this.seekPending) {
                        this.seekBar.setProgress(max);
                    }
                } else {
                    ahTouchSeekBar.setEnabled(false);
                }
                int videoManagerType = this.controller.getVideoManagerType();
                // A value v below 95 sets the secondary progress to v*10, so 40 gives 400; 95 or
                // more fills it to the bar's maximum.
                if (videoManagerType >= 95) {
                    AHTouchSeekBar ahTouchSeekBar2 = this.seekBar;
                    ahTouchSeekBar2.setSecondaryProgress(ahTouchSeekBar2.getMax());
                    return;
                }
                this.seekBar.setSecondaryProgress(videoManagerType * 10);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar2) {
        // Showing the controls and the position layout keeps the time readout visible while the
        // user drags.
        this.tracking = true;
        this.controller.showControls();
        this.positionLayout.setVisibility(0);
        if (!this.dragNotified) {
            this.dragNotified = true;
            SeekBarTouchListener seekBarTouchListener2 = this.seekBarTouchListener;
            if (seekBarTouchListener2 != null) {
                seekBarTouchListener2.onSeekStart();
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar2) {
        // Progress is read as a percentage of the duration: a duration of 200000 ms at progress 30
        // seeks to 60000 ms.
        long position = (long) ((long) this.controller.getDuration().intValue() * seekBar2.getProgress() / 100.0F);
        this.controller.seekTo((int) position);
        // Stops setProgress from moving the thumb back until resetSeekState is called.
        this.seekPending = true;
        this.controller.hideControls();
        this.tracking = false;
        this.seekBar.setThumbEnlarged(false);
        if (this.dragNotified) {
            this.dragNotified = false;
            int progress = seekBar2.getProgress();
            SeekBarTouchListener seekBarTouchListener2 = this.seekBarTouchListener;
            if (seekBarTouchListener2 != null) {
                seekBarTouchListener2.onSeekEnd(progress);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar2, int i, boolean z) {
        // Only drags by the user update the time preview; changes made by setProgress are skipped.
        if (z) {
            // Uses the same percentage rule as a seek, so progress 30 of 200000 ms shows "01:00".
            long duration = (long) ((long) this.controller.getDuration().intValue() * (seekBar2.getProgress() / 100.0F));
            this.currentTime.setText(formatTime(duration));
        }
    }

    public void setSeekBarTouchListener(SeekBarTouchListener seekBarTouchListener2) {
        this.seekBarTouchListener = seekBarTouchListener2;
    }

    /**
     * Lets setProgress move the thumb again after a seek.
     */
    public void resetSeekState() {
        this.seekPending = false;
    }
}
