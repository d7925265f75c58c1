/*
 * Adds a full-size cover image and a centred loading view to the gesture controller, both built in
 * code because no layout is inflated. States 1 and 3 schedule a message 500 ms ahead on
 * loadingHandler; any other state cancels it and hides the loading view at once, so a load that
 * ends within that time never shows it. The cover hides on state 2 and shows again on states 0 and
 * 6; other states leave it as it is.
 */
package com.briretec.player.control;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.briretec.media.ui.widget.LoadingView;
import com.bumptech.glide.Glide;

/**
 * The plain control layer: the cover until the video plays, and a loading view shown when loading
 * lasts longer than a moment.
 */
public class DefaultVideoControllerView extends GestureVideoController {

    private static final long LOADING_DELAY_MS = 500L;

    ImageView coverView;
    LoadingView loadingView;
    /**
     * Assigned after initialize has run from the base constructor, so initialize must not use it.
     */
    private final Handler loadingHandler = new DefaultLoadingHandler(this);

    public DefaultVideoControllerView(Context context) {
        this(context, null);
    }

    public DefaultVideoControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultVideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // 0 tells the base class to inflate nothing.
        return 0;
    }

    @Override
    protected void initialize(Context context) {
        // The gesture detector is built first; the loading view, added after the cover, is drawn
        // above it.
        super.initialize(context);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new LoadingView(context);
        loadingView.setVisibility(View.GONE);
        addView(loadingView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
        if (state == 1 || state == 3) {
            // Removing first keeps a single pending message, so repeated loading states restart
            // the 500 ms wait instead of stacking.
            loadingHandler.removeMessages(1234);
            loadingHandler.sendEmptyMessageDelayed(1234, LOADING_DELAY_MS);
        } else {
            loadingHandler.removeMessages(1234);
            loadingView.hide();
            loadingView.setVisibility(View.GONE);
        }
        if (state == 2) {
            // INVISIBLE rather than GONE keeps the cover's place in the layout.
            coverView.setVisibility(View.INVISIBLE);
        } else if (state == 0 || state == 6) {
            coverView.setVisibility(View.VISIBLE);
        }
    }

    public void setVideoSize(int width, int height) {
    }

    public void setCover(String cover) {
        // Glide loads the image asynchronously into the cover, tied to this view's context.
        Glide.with(getContext()).load(cover).into(coverView);
    }

    @Override
    public void release() {
        // Drops a pending loading message so it cannot fire after release.
        loadingHandler.removeMessages(1234);
        super.release();
    }
}
