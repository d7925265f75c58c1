/*
 * Base for edit panels that either expand out of a source view or fade. One animating flag makes
 * any further show or hide call return early until finishShow or finishHide clears it. Expansion
 * needs the source view and the placeholder to be measured and the placeholder to have a parent;
 * otherwise the panel is shown at once. Both paths make the panel visible and call a start hook,
 * then either run a 500 ms animator or jump to its end and finish directly. Subclasses react
 * through empty hooks and read the stored model, video data and range.
 */
package com.briretec.video.framework.view.videoedit;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.model.camera.CameraConfig;
import com.briretec.video.framework.model.data.VideoInfo2;

public abstract class ALHAbsVideoEditPanel extends RelativeLayout implements ActionReceiver {

    private Activity activity;
    private ActionHandler uiObserver;
    protected CameraConfig model;
    protected VideoInfo2 videoData;
    protected boolean editing;

    /**
     * Set by animateFromView and animateFade, cleared only in finishShow and finishHide.
     */
    private boolean animating = false;

    /**
     * Created empty here; expansion sizes and centres itself on it, so a subclass must add it to a
     * layout for the expanding path to run.
     */
    private FrameLayout placeholder;

    protected long rangeStart;
    protected long rangeEnd;

    public ALHAbsVideoEditPanel(@NonNull Context context, CameraConfig model, VideoInfo2 video, ActionHandler uiObserver) {
        super(context);
        // The cast requires an Activity context; any other Context throws ClassCastException.
        activity = (Activity) context;
        initFields(model, video, uiObserver);
    }

    private void initFields(CameraConfig model, VideoInfo2 video, ActionHandler uiObserver) {
        this.uiObserver = uiObserver;
        this.model = model;
        this.videoData = video;
        this.placeholder = new FrameLayout(getContext());
    }

    protected Activity getActivity() {
        return activity;
    }

    protected ActionHandler getUiObserver() {
        return uiObserver;
    }

    protected View getPlaceholder() {
        return placeholder;
    }

    /**
     * The empty hooks below are for subclasses; the start hooks run after the panel is made
     * visible.
     */
    protected void onFadeStart(boolean anim) {

    }

    protected void onExpandStart(boolean anim) {

    }

    protected void onShown(boolean anim) {
    }

    protected void onHidden(boolean anim) {
    }

    ValueAnimator showAnimator;
    ValueAnimator hideAnimator;

    public final void animateFromView(View view, boolean anim) {
        if (animating) {
            return;
        }
        animating = true;

        // Either size being 0 means layout has not happened yet; the panel then skips the
        // animation and finishes with immediately set to true.
        if (view.getWidth() != 0 && view.getHeight() != 0
                && placeholder.getWidth() != 0 && placeholder.getHeight() != 0
                && placeholder.getParent() instanceof ViewGroup) {
            runExpandAnimation(view, anim);
        } else {
            finishShow(true);
        }
    }

    public final void animateFade(boolean anim) {
        if (animating) {
            return;
        }
        animating = true;
        runFadeAnimation(anim);
    }

    private void runExpandAnimation(View view, boolean anim) {
        if (showAnimator != null) {
            showAnimator.cancel();
        }

        float fromScaleX = view.getScaleX();
        float fromScaleY = view.getScaleY();
        float fromWidth = view.getWidth() * fromScaleX;
        float fromHeight = view.getHeight() * fromScaleY;
        float width = placeholder.getWidth();
        float height = placeholder.getHeight();
        // These are deltas added to the start scale. For a 100 px wide view at scale 1 and a 300
        // px placeholder, (300 - 100) / 100 = 2, and 1 + 2 = 3 times 100 px gives 300 px.
        float scaleX = (width - fromWidth) / view.getWidth();
        float scaleY = (height - fromHeight) / view.getHeight();
        float transX = view.getTranslationX();
        float transY = view.getTranslationY();
        // Centres use the layout position plus translation (getX/getY), so the offsets move the
        // view's centre onto the placeholder's centre.
        float fromCenterX = view.getX() + view.getWidth() / 2f;
        float fromCenterY = view.getY() + view.getHeight() / 2f;
        float toCenterX = placeholder.getX() + placeholder.getWidth() / 2f;
        float toCenterY = placeholder.getY() + placeholder.getHeight() / 2f;

        showAnimator = ValueAnimator.ofFloat(0f, 1f);
        showAnimator.addUpdateListener(new ScaleUpdateListener(this, view, fromScaleX, scaleX, fromScaleY, scaleY, transX,
                toCenterX - fromCenterX, transY, toCenterY - fromCenterY));
        showAnimator.addListener(new PanelShowListener(this));
        showAnimator.setDuration(500);

        setVisibility(VISIBLE);
        onExpandStart(anim);

        if (anim) {
            showAnimator.start();
        } else {
            // Seeking to the full duration applies the final frame through the update listener
            // without playing, then the show finishes here.
            showAnimator.setCurrentPlayTime((long) (showAnimator.getDuration()));
            finishShow(false);
        }
    }

    private void runFadeAnimation(boolean anim) {
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }

        hideAnimator = ValueAnimator.ofFloat(0f, 1f);
        hideAnimator.addUpdateListener(new FadeUpdateListener(this));
        hideAnimator.addListener(new PanelHideListener(this));
        hideAnimator.setDuration(500);

        setVisibility(VISIBLE);
        onFadeStart(anim);

        if (anim) {
            hideAnimator.start();
        } else {
            // Ends the animator without playing it, then finishes the hide here.
            hideAnimator.end();
            finishHide(false);
        }
    }

    /**
     * The animator is returned unstarted; the caller starts it or adds it to a set. The listener
     * receives the start value and the distance to cover.
     */
    protected final Animator createScaleAnimator(View view, float from, float to) {
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        scaleAnimator.addUpdateListener(new TranslateUpdateListener(this, view, from, to - from));
        scaleAnimator.setDuration(500);
        return scaleAnimator;
    }

    final void finishShow(boolean immediately) {
        // Cleared first so that a hook may start the next animation.
        animating = false;

        onShown(immediately);

        setVisibility(VISIBLE);
    }

    final void finishHide(boolean immediately) {
        animating = false;

        onHidden(immediately);

        // INVISIBLE keeps the panel's layout space, unlike GONE.
        setVisibility(INVISIBLE);
    }

    /**
     * Stored as given, with no check that start is before end.
     */
    public void setRange(long rangeStart, long rangeEnd) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    protected void enableEditing() {
        editing = true;
    }

    protected void disableEditing() {
        editing = false;
    }

    /**
     * Returns false, meaning the key is not handled, unless a subclass overrides it.
     */
    public boolean handleKey(int keyCode, KeyEvent event) {
        return false;
    }
}
