/*
 * Video view that forwards player events to an optional VideoController: state changes, size
 * changes, extra events as progress updates, info events as seek calls, and release and reset.
 * Until setController is called, the controller is null and each forward is skipped. setController
 * hands the controller this view as both its parent and its player.
 */
package com.briretec.player.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.CallSuper;

import com.briretec.client.res.ResourceIds;
import com.briretec.player.core.Player;
import com.briretec.player.util.PlayerLog;

public class ControllerVideoView extends AbsVideoView {
    /**
     * Holds the runtime class's simple name, so each subclass gets its own name.
     */
    public final String tag;
    private VideoController controller;

    public ControllerVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tag = getClass().getSimpleName();
    }

    public ControllerVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControllerVideoView(Context context) {
        this(context, null);
    }

    @Override
    @CallSuper
    protected void setState(int state) {
        PlayerLog.logInfoMessage(hashCode() + ":setState = " + state);
        currentState = state;
        if (controller != null) {
            controller.onStateChanged(state);
        }
    }

    @Override
    public void onSizeChanged(Player player, int width, int height, int parentWidth, int parentHeight) {
        super.onSizeChanged(player, width, height, parentWidth, parentHeight);
        if (controller != null) {
            controller.onSizeChange(width, height);
        }
    }

    @Override
    @CallSuper
    public boolean onExtraEvent(Player player, int what, int extra) {
        // The controller sees the event before the superclass, whose return value is passed on
        // unchanged; onInfo works the same way.
        if (controller != null) {
            controller.onProgressUpdate(what, extra);
        }
        return super.onExtraEvent(player, what, extra);
    }

    @Override
    public boolean onInfo(Player player, int what, int extra) {
        if (controller != null) {
            controller.onSeek(what, extra);
        }
        return super.onInfo(player, what, extra);
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.video_view_with_controller;
    }

    @Override
    public void releaseAll() {
        // The controller is released before the superclass releases the rest.
        if (controller != null) {
            controller.release();
        }
        super.releaseAll();
    }

    @Override
    public void onRelease(Player player) {
        super.onRelease(player);
        if (controller != null) {
            controller.onVideoReset();
        }
    }

    /**
     * Setting the controller that is already in place does nothing; otherwise the old one is
     * released before the new one is stored and set up.
     */
    public void setController(VideoController c) {
        if (controller == c) {
            return;
        }
        if (controller != null) {
            controller.release();
        }
        this.controller = c;
        this.controller.setup(this, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PlayerLog.logInfoMessage("onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PlayerLog.logInfoMessage("onDetachedFromWindow");
    }

    @Override
    protected void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
    }
}
