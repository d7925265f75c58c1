/*
 * Base for an image bubble that loads a cover picture for a MaterialGroup and then runs a show or
 * hide animator built by a subclass. showActiveImage starts an asynchronous load. Its
 * ImageLoadListener later calls showWithDrawable and, when autoHide is set, schedules a
 * DelayedHideRunnable that calls hideWithDrawable. The showing and autoHide fields are
 * package-private so those helpers can read them. setActiveInfoBean must run before
 * showActiveImage, and finishLoading is the only method here that clears loadPending.
 */
package com.briretec.video.framework.view.active.image;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.briretec.video.framework.image.ImageLoader;
import com.briretec.video.framework.model.camera.PluginIcons;
import com.briretec.video.framework.model.data.MaterialGroup;

/**
 * 动态贴纸图片气泡
 */
public abstract class ALHAbsActiveImageBubbleView extends AppCompatImageView {

    private MaterialGroup activeInfo;
    /**
     * Load options passed with the cover request made in showActiveImage.
     */
    private PluginIcons imageOptions = new PluginIcons();
    /**
     * Set to 1 once a cover load starts; nothing in this class resets it.
     */
    private int showActiveTag;
    /**
     * True from showActiveImage until a hide; ImageLoadListener checks it before applying the
     * loaded drawable.
     */
    boolean showing;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    private boolean loadPending;
    boolean autoHide;

    public ALHAbsActiveImageBubbleView(Context context) {
        super(context);
    }

    public MaterialGroup getActiveInfoBean() {
        return activeInfo;
    }

    public void setActiveInfoBean(MaterialGroup activeInfo) {
        // A null argument is ignored, so any earlier bean stays in place.
        if (activeInfo == null) {
            return;
        }
        this.activeInfo = activeInfo;
    }

    public void showActiveImage(boolean animated) {
        if (activeInfo == null || TextUtils.isEmpty(activeInfo.coverUrl)) {
            return;
        }

        // Any drawable already set stops a new request. An animated hide clears the image through
        // showWithDrawable(null, ...), which lets a later call load again; a non-animated hide
        // keeps the drawable, so it does not.
        if (getDrawable() != null) {
            return;
        }

        if (!TextUtils.isEmpty(activeInfo.coverUrl)) {
            showActiveTag = 1;
        }
        // Marked as showing before the load finishes so the listener applies the drawable when it
        // arrives.
        showing = true;
        loadPending = true;
        // The load is asynchronous; the listener gets this view and the animated flag.
        ImageLoader.getInstance().loadDrawable(activeInfo.coverUrl, imageOptions, new ImageLoadListener(this, animated));
    }

    public void hideActiveImage(boolean animated) {
        // The animated path goes through showWithDrawable with a null drawable, clearing the
        // image. The other path only hides the view.
        if (animated) {
            showWithDrawable(null, false, animated);
        } else {
            setVisibility(View.INVISIBLE);
        }
        showing = false;
    }

    public int getShowActiveTag() {
        return showActiveTag;
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isLoadPending() {
        return loadPending;
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    public void finishLoading() {
        loadPending = false;
    }

    /**
     * Ends any running show animator first so its final frame is applied before the new drawable
     * replaces the image. With doAnimate false, the new animator is started and ended at once,
     * jumping to its last frame. A null animator leaves the view invisible.
     */
    final void showWithDrawable(Drawable drawable, boolean animated, boolean doAnimate) {
        if (showAnimator != null) {
            showAnimator.end();
            showAnimator = null;
        }

        setImageDrawable(drawable);

        showAnimator = createShowAnimator(animated);
        if (showAnimator != null) {
            showAnimator.start();
            if (!doAnimate) {
                showAnimator.end();
            }
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    final void hideWithDrawable(Drawable drawable, boolean animated, boolean doAnimate) {
        if (hideAnimator != null) {
            hideAnimator.end();
            hideAnimator = null;
        }

        setImageDrawable(drawable);

        // Passes the inverted flag, so the animated call from DelayedHideRunnable reaches
        // createHideAnimator as false, which in ALHActiveStickerView plays the timeline in
        // reverse.
        hideAnimator = createHideAnimator(!animated);
        if (hideAnimator != null) {
            hideAnimator.start();
            if (!doAnimate) {
                hideAnimator.end();
            }
        } else {
            setVisibility(View.INVISIBLE);
        }

        showing = false;
    }

    /**
     * Subclasses may return null, and the base then makes the view invisible.
     */
    protected abstract ValueAnimator createShowAnimator(boolean animated);
    protected abstract ValueAnimator createHideAnimator(boolean animated);
}
