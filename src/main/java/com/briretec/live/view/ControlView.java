/*
 * A playback control panel built on GestureVideoController with touch gestures turned off. It
 * binds a play/pause button, a seek bar and position and duration labels from its layout. It
 * switches the icon and seek-bar enablement as player states arrive, and maps reported progress
 * onto the seek bar. Player commands go through a PlayerControlWrapper created in setup, which
 * must run before onVideoReset or onStateChanged with state 2 uses it. Progress updates are
 * skipped while progressLocked is set, and each applied update is passed on to the seek listener.
 */
package com.briretec.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.live.R;
import com.briretec.client.livebase.util.DurationFormatUtils;
import com.briretec.player.control.ControlViewCallbacks;
import com.briretec.player.control.GestureVideoController;
import com.briretec.player.control.PlayerControlWrapper;
import com.briretec.player.ui.AbsVideoView;

import java.util.Map;

public class ControlView extends GestureVideoController implements ViewAction {

    private static final String TAG = ControlView.class.getSimpleName();

    private long totalDuration;

    public enum PlayState {
        Playing, NotPlaying
    }

    public interface HideListener {
    }

    public interface SeekListener {
        void onProgressChanged(int progress);

        void onPositionChanged(long position);
    }

    private CustomSeekBar seekBar;

    private ImageView playStateView;

    TextView smallPosition;

    private TextView smallDuration;

    private ViewGroup playListContainer;

    private View controlBar;

    private View smallInfoBar;

    /**
     * Records whether the control bar should be shown. applyControlBarVisibility reads it, and it
     * starts true, so the bar is visible by default.
     */
    private boolean controlBarVisible = true;

    private HideListener hideListener;
    /**
     * Package-private so classes in this package can reach it; it is null until setOnSeekListener
     * is called.
     */
    SeekListener seekListener;

    @Override
    protected int getLayoutId() {
        return R.layout.ah_live_playback_controlpanel;
    }

    public ControlView(Context context) {
        this(context, null);
    }

    public ControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after the superclass constructor, so gestures stay off once construction ends.
        gesturesEnabled = false;
    }

    @Override
    protected void initialize(Context context) {
        // Views are bound before listeners because bindListeners calls methods on playStateView
        // and seekBar. The bar visibility is applied last, once controlBar has been found.
        super.initialize(context);
        bindViews();
        bindListeners();
        refreshControlBar();
    }

    @Override
    public void onStateChanged(int newState) {
        super.onStateChanged(newState);
        // States 0 and 6 enable the seek bar and show the play drawable. States 1 and 5 only set
        // that drawable. State 2 enables the bar, shows the pause drawable and hides the controls.
        // State 7 shows the play drawable and disables the bar. Other states change nothing here.
        switch (newState) {
            case 0:
            case 6:
                seekBar.setEnabled(true);
                setPlayingIcon(true);
                break;
            case 1:
            case 5:
                setPlayingIcon(true);
                break;
            case 2:
                seekBar.setEnabled(true);
                setPlayingIcon(false);
                videoControl.hideControls();
                break;
            case 7:
                setPlayingIcon(true);
                seekBar.setEnabled(false);
                break;
            default:
                break;
        }
    }

    private void bindViews() {
        controlBar = findViewById(R.id.controlbar);
        playListContainer = findViewById(R.id.play_list_container);
        playStateView = findViewById(R.id.alivc_player_state);
        smallInfoBar = findViewById(R.id.alivc_info_small_bar);
        smallPosition = findViewById(R.id.alivc_info_small_position);
        smallDuration = findViewById(R.id.alivc_info_small_duration);
        seekBar = (CustomSeekBar) findViewById(R.id.alivc_info_small_seekbar);
        // Touches away from the thumb are ignored at first; setSeekbarClickable(true) lifts that.
        seekBar.setInterceptClick(true);
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
        smallDuration.setText(DurationFormatUtils.formatDuration(this.totalDuration));
        // The maximum is the total duration itself, so setProgress maps a position onto the same
        // scale.
        seekBar.setMax((int)this.totalDuration);
    }

    public void setPlayListRv(RecyclerView recyclerView) {
        playListContainer.addView(recyclerView);
    }

    /**
     * Package-private; while it is true, setProgress ignores updates, so neither the bar nor the
     * position label is changed by player reports.
     */
    boolean progressLocked = false;

    private void bindListeners() {
        playStateView.setOnClickListener(new PlayPauseClickListener(this));
        ProgressSeekListener progressSeekListener = new ProgressSeekListener(ControlView.this);
        seekBar.setOnSeekBarChangeListener(progressSeekListener);
    }

    public void setControlBarCanShow(boolean canShow) {
        controlBarVisible = canShow;
        applyControlBarVisibility();
    }

    public void setSeekbarClickable(boolean clickable) {
        // The value is inverted: a clickable bar means CustomSeekBar does not filter touches by
        // their distance from the thumb.
        seekBar.setInterceptClick(!clickable);
    }

    public void setOtherEnable(boolean enable) {
        if (seekBar != null) {
            seekBar.setEnabled(enable);
        }
        if (playStateView != null) {
            playStateView.setEnabled(enable);
        }
    }

    private void applyControlBarVisibility() {
        boolean visible = controlBarVisible;
        if (controlBar != null) {
            // INVISIBLE rather than GONE keeps the bar's space in the layout.
            controlBar.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    public void setOnControlViewHideListener(HideListener listener) {
        hideListener = listener;
    }

    public void setPlayingIcon(boolean isPlaying) {
        if (isPlaying) {
            playStateView.setImageResource(R.drawable.alivc_playstate_play);
        } else {
            playStateView.setImageResource(R.drawable.alivc_playstate_pause);
        }
    }

    @Override
    public void setup(ViewGroup parent, AbsVideoView videoView) {
        // The scene places this panel itself (over its components), so it is not added to the
        // player's view here; no control views are stacked on it.
        videoControl = new PlayerControlWrapper(videoView, this);
    }

    /**
     * The player control the panel's listeners act on (set once the panel is set up).
     */
    PlayerControlWrapper getVideoControl() {
        return videoControl;
    }

    @Override
    public void onDestroy() {
        // On destroy the panel is left visible, with the bar visibility reapplied.
        refreshControlBar();
        setVisibility(View.VISIBLE);
    }

    private void refreshControlBar() {
        applyControlBarVisibility();
    }

    @Override
    public void onVideoReset() {
        super.onVideoReset();
        // Mutes through videoControl after the superclass reset, so setup must have run first.
        videoControl.mute();
    }

    public void setOnSeekListener(SeekListener listener){
        seekListener = listener;
    }

    @Override
    public void setProgress(int duration, int position) {
        if (progressLocked) {
            return;
        }
        smallPosition.setText(DurationFormatUtils.formatDuration(position));
        if (seekBar != null) {
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Scales the position by the bar's maximum over the duration, using double math.
                // Duration 200000, position 50000 and max 200000 give 50000; with max 1000, the
                // same values give 250.
                int pos = (int) (1.0 * position / duration * seekBar.getMax());
                seekBar.setProgress(pos);
            } else {
                // A non-positive duration disables the bar and leaves its progress unchanged,
                // though the position label above is still updated.
                seekBar.setEnabled(false);
            }
        }
        // The raw position is passed on, not the scaled bar value.
        if (seekListener != null) {
            seekListener.onProgressChanged(position);
        }
    }
}
