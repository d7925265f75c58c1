/*
 * Abstract base for controller overlays: setup stores the video view and adds this frame layout to
 * the given parent, filling it in both dimensions.
 */
package com.briretec.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BaseVideoController extends FrameLayout implements VideoController {

    /**
     * Set only by setup, and null until then.
     */
    private AbsVideoView videoView;

    public BaseVideoController(Context context) {
        super(context);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setup(ViewGroup parent, AbsVideoView player) {
        videoView = player;
        parent.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
