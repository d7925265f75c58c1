/*
 * Hosts a stack of control views over a video and passes player state and progress to each of
 * them. Components added before setup get the PlayerControlWrapper when setup creates it, and
 * those added later get it at once. A state change goes first to every component, then either
 * starts the posted progress task (state 2) or pushes one progress snapshot. progressPosted keeps
 * the task from being posted twice, and stopProgressUpdates and onDestroy clear it.
 */
package com.briretec.player.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.briretec.player.ui.AbsVideoView;
import com.briretec.player.ui.BaseVideoController;

import java.util.ArrayList;
import java.util.List;

/**
 * A control layer over a video view: it inflates {@link #getLayoutId()}, drives the player
 * through {@link #videoControl} and refreshes its progress every second while the video plays.
 */
public abstract class BaseVideoControllerView extends BaseVideoController {

    protected PlayerControlWrapper videoControl;
    protected int playState;
    /**
     * True from startProgressUpdates until stopProgressUpdates or onDestroy clears it.
     */
    boolean progressPosted;
    /**
     * One task object for the life of the view, so removeCallbacks can find and cancel exactly
     * what post queued.
     */
    private final Runnable progressTask = new ProgressUpdateTask(this);
    /**
     * Kept in insertion order, so every fan-out reaches views in the order they were added; the
     * duplicate check uses the views' equals.
     */
    private final List<ControlViewCallbacks> components = new ArrayList<>();

    public BaseVideoControllerView(Context context) {
        this(context, null);
    }

    public BaseVideoControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initialize runs inside the constructor, before any subclass field initializers, so
        // overrides must not use their own initialized fields.
        initialize(context);
    }

    protected abstract int getLayoutId();

    protected void initialize(Context context) {
        // A layout id of 0 inflates nothing, and subclasses then build their content in code.
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        }
    }

    /**
     * Stacks control views over the video. Each gets the player control (now, or at setup) and
     * every progress and play state change. A view added twice stays once.
     */
    public void addComponents(ControlViewCallbacks... views) {
        for (ControlViewCallbacks view : views) {
            if (components.contains(view)) {
                continue;
            }
            components.add(view);
            // Each component view fills the whole controller; later ones are drawn above earlier
            // ones.
            addView(view.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Before setup there is no wrapper yet, and setup attaches these views then.
            if (videoControl != null) {
                view.attachControl(videoControl);
            }
        }
    }

    @Override
    public void setup(ViewGroup parent, AbsVideoView player) {
        super.setup(parent, player);
        // A new wrapper is made on each setup, and every component already added is rebound to it.
        videoControl = new PlayerControlWrapper(player, this);
        for (ControlViewCallbacks view : components) {
            view.attachControl(videoControl);
        }
    }

    @Override
    public void onStateChanged(int state) {
        playState = state;
        for (ControlViewCallbacks view : components) {
            view.setPlayState(state);
        }
        // In state 2 the progress task keeps running; in any other state a single snapshot of
        // duration and position is shown.
        if (state == 2) {
            startProgressUpdates();
        } else {
            refreshProgress();
        }
    }

    protected void startProgressUpdates() {
        if (!progressPosted) {
            progressPosted = true;
            post(progressTask);
        }
    }

    protected void stopProgressUpdates() {
        // Cancel first, then clear the flag, so a later start posts the task again.
        removeCallbacks(progressTask);
        progressPosted = false;
    }

    /**
     * Shows the player's current position and duration.
     */
    public void refreshProgress() {
        // Before setup there is no player to read, so nothing is shown.
        if (videoControl != null) {
            setProgress(videoControl.getDuration(), videoControl.getCurrentPosition());
        }
    }

    public void setProgress(int duration, int position) {
        for (ControlViewCallbacks view : components) {
            view.setProgress(duration, position);
        }
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void onDestroy() {
        // Cancels any posted progress task so it does not run after the view is gone.
        removeCallbacks(progressTask);
        progressPosted = false;
    }

    @Override
    public void onVideoReset() {
    }

    @Override
    public void release() {
        // Release does the same teardown as onDestroy.
        onDestroy();
    }

    @Override
    public void onProgressUpdate(int what, int extra) {
    }

    @Override
    public void onSeek(int what, int extra) {
    }

    @Override
    public void onSizeChange(int width, int height) {
    }

    @Override
    public boolean isLocked() {
        // Never locked, so touches always reach the controls.
        return false;
    }
}
