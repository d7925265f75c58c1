/*
 * Animates a template bubble built on ALHAbsActiveImageBubbleView. Show and hide each build a 1520
 * ms, non-repeating 0-to-1 animator on an ease-out-quint curve, handing per-frame work to an
 * update listener and start and end handling to an alpha listener, both given this view and the
 * isInitial flag. applyRotation maps a time inside a window to a rotation angle.
 */
package com.briretec.video.framework.view;

import android.animation.ValueAnimator;
import android.content.Context;

import com.briretec.video.framework.util.DrawableUtils;
import com.briretec.video.framework.view.active.image.ALHAbsActiveImageBubbleView;
import com.briretec.video.framework.view.anim.EaseOutQuintInterpolator;

public class ALHActiveTemplateView extends ALHAbsActiveImageBubbleView {
    public ALHActiveTemplateView(Context context) {
        super(context);
    }

    @Override
    protected ValueAnimator createShowAnimator(final boolean isInitial) {
        // The initial show starts at alpha 0; any other starts fully opaque. The hide animator
        // below uses the same rule.
        setAlpha(isInitial ? 0.0f : 1.0f);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new ActiveTemplateAnimListener(this, isInitial));
        animator.addListener(new AlphaShowAnimatorListener(this, isInitial));
        animator.setInterpolator(new EaseOutQuintInterpolator());
        animator.setDuration(1520);
        animator.setRepeatCount(0);
        return animator;
    }

    @Override
    protected ValueAnimator createHideAnimator(final boolean isInitial) {
        setAlpha(isInitial ? 0.0f : 1.0f);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new ActiveTemplateAnimListener2(this, isInitial));
        animator.addListener(new AlphaHideAnimatorListener(this, isInitial));
        animator.setInterpolator(new EaseOutQuintInterpolator());
        animator.setDuration(1520);
        animator.setRepeatCount(0);
        return animator;
    }

    // Swings to -maxAngle and back, then to +maxAngle and back, over four equal segments.
    final void applyRotation(float maxAngle, long startTime, long endTime, long currentTime) {
        // Before the window opens, or with an empty or inverted window, the view stays unrotated.
        if (currentTime < startTime || endTime - startTime <= 0) {
            setRotation(0.0f);
            return;
        }
        // Example: start 0 and end 400 give jump 100 and segments (0,100], (100,200], (200,300],
        // (300,400]; time 150 picks i = 1, so the angle is -maxAngle times (1 - progress).
        float jump = ((float) (endTime - startTime)) / 4.0f;
        for (int i = 0; i < 4; i++) {
            float segmentStart = ((float) i) * jump + (float) startTime;
            float segmentEnd = (float) startTime + ((float) (i + 1)) * jump;
            float current = (float) currentTime;
            // Lower bounds are exclusive, so a time equal to startTime matches no segment.
            if (segmentStart < current && current <= segmentEnd) {
                float signedAngle;
                if (i < 2) {
                    signedAngle = -maxAngle;
                } else {
                    signedAngle = maxAngle;
                }
                float progress = DrawableUtils.progressFraction((long) segmentStart, (long) segmentEnd, currentTime);
                float factor;
                // Even segments move away from zero as progress grows; odd segments move back
                // toward it.
                if (i % 2 == 0) {
                    factor = progress;
                } else {
                    factor = 1.0f - progress;
                }
                setRotation(signedAngle * factor);
                return;
            }
        }
        // Reached at exactly startTime or after endTime.
        setRotation(0.0f);
    }
}
