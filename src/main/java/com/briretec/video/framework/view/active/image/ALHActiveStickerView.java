/*
 * Sticker bubble tied to an attach view. Its show and hide animators run a 1520 ms timeline whose
 * per-frame work is done by StickerShowUpdateListener and StickerHideUpdateListener, which scale,
 * slide, fade and rock this view. applyShakeRotation is the rocking helper both listeners call.
 */
package com.briretec.video.framework.view.active.image;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.video.framework.util.DrawableUtils;
import com.briretec.video.framework.view.anim.EaseOutQuintInterpolator;

/**
 * 动态贴纸
 */
public class ALHActiveStickerView extends ALHAbsActiveImageBubbleView {

    /**
     * While this is unset, both animators return null, which makes the base class hide the view.
     */
    View attachView;
    /**
     * Starting translationY offset; the listeners move it toward zero between 800 and 1150 ms.
     */
    int animTranslateY;

    public ALHActiveStickerView(@NonNull Context context) {
        super(context);
    }

    public void setAttachView(View view) {
        this.attachView = view;
    }

    public View getAttachView() {
        return attachView;
    }

    public void setAnimTranslateY(int animTranslateY) {
        this.animTranslateY = animTranslateY;
    }

    @Override
    protected ValueAnimator createShowAnimator(boolean animated) {
        if (attachView == null) {
            return null;
        }

        // The sticker is made visible only if the attach view is; otherwise its visibility is left
        // as it was.
        if (attachView.getVisibility() == View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }

        // Alpha before the first frame: transparent when the timeline runs forward, opaque when it
        // will run backwards.
        setAlpha(animated ? 0f : 1.0f);

        // The listeners read the animator's play time rather than its animated value.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new StickerShowUpdateListener(this, animated));
        animator.addListener(new StickerShowListener(this, animated));
        animator.setInterpolator(new EaseOutQuintInterpolator());
        animator.setDuration(1520);
        animator.setRepeatCount(0);
        return animator;
    }

    @Override
    protected ValueAnimator createHideAnimator(boolean animated) {
        if (attachView == null) {
            return null;
        }

        setAlpha(animated ? 0f : 1.0f);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new StickerHideUpdateListener(this, animated));
        animator.addListener(new StickerHideListener(this, animated));
        animator.setInterpolator(new EaseOutQuintInterpolator());
        animator.setDuration(1520);
        animator.setRepeatCount(0);
        return animator;
    }

    /**
     * Rocks the view over the window from aniStart to aniEnd, split into four equal quarters.
     * Quarters 0 and 1 swing toward -angle and back; quarters 2 and 3 swing toward +angle and
     * back. Before the window, after it, or for an empty window, rotation is reset to 0.
     */
    void applyShakeRotation(float angle, long aniStart, long aniEnd, long time) {
        if (time < aniStart || aniEnd - aniStart <= 0) {
            setRotation(0);
            return;
        }

        // four quarter swings: out and back to one side, then out and back to the other
        float innerDuration = (aniEnd - aniStart) / 4f;
        float startEdge;
        float endEdge;
        for (int i = 0; i < 4; i++) {
            startEdge = i * innerDuration + aniStart;
            endEdge = aniStart + (i + 1) * innerDuration;
            // The lower edge is exclusive, so a time equal to aniStart matches no quarter and
            // falls through to rotation 0. For example, the window 960..1520 gives 140 ms
            // quarters, and time 1300 lands in quarter 2 (1240..1380), swinging toward +angle.
            if (startEdge < time && time <= endEdge) {
                float trend = i < 2 ? -angle : angle;
                float progress;
                // Even quarters swing out with the quarter's fraction; odd quarters swing back
                // using one minus it.
                if (i % 2 == 0) {
                    progress = DrawableUtils.progressFraction((long) startEdge, (long) endEdge, time);
                } else {
                    progress = 1 - DrawableUtils.progressFraction((long) startEdge, (long) endEdge, time);
                }
                progress *= trend;
                setRotation(progress);
                return;
            }
        }

        setRotation(0);
    }
}
