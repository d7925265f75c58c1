/*
 * A single-line white text tip that fades in and out over 500 ms with a ValueAnimator, with an
 * optional delayed hide queued on HandlerUtil.scheduler. showTip and hideTip both cancel any
 * queued hideRunnable and end any running fade before they start their own. A false animate flag
 * ends the new fade at once, so the change is instant.
 */
package com.briretec.video.framework.view.paster;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.HandlerUtil;

public class ALHPasterTipView extends AppCompatTextView {
    private Runnable hideRunnable;
        public ALHPasterTipView(Context context) {
        super(context);
        initView();
    }

    private void initView(){
        setSingleLine();
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils2.dipToPxInt(13));
        setTextColor(0xFFFFFFFF);
        hideRunnable = new ShowTipRunnable(this);
    }

    public void showTip(String text,long delay,boolean ait){
        // Cancelled first, so a hide queued for an earlier tip cannot hide this new text.
        HandlerUtil.scheduler.cancel(hideRunnable);
        setText(text);
        if(animator != null){
            animator.end();
            animator = null;
        }

        animateAlpha(true);
        // ValueAnimator.end() jumps to the final value and fires the update and end listeners, so
        // without animation the tip appears at full state at once.
        if(!ait){
            animator.end();
            animator = null;
        }

        //delayRun
        if(delay > 0){
            HandlerUtil.scheduler.schedule(2,hideRunnable,delay);
        }
    }

    public void hideTip(boolean animate){
        // A tip that is not VISIBLE is left alone, and its queued hide is not cancelled.
        if(getVisibility() != VISIBLE){
            return;
        }

        HandlerUtil.scheduler.cancel(hideRunnable);
        animateAlpha(false);

        if(!animate){
            animator.end();
            animator = null;
        }
    }
    private ValueAnimator animator;
    /**
     * The animator always runs 0 to 1, and the listeners receive showTip to pick the direction.
     * The alpha is set to the start value (0 to show, 1 to hide) and the view is made visible
     * before start, so a fade-out is also drawn.
     */
    private void animateAlpha(boolean showTip) {
        if(animator != null){
            animator.end();
            animator = null;
        }

        animator = ValueAnimator.ofFloat(0f, 1f);

        setAlpha(showTip?0:1f);
        setVisibility(VISIBLE);

        animator.addUpdateListener(new FadeUpdateListener(this,showTip));
        animator.addListener(new FadeAnimatorListener(this,showTip));
        animator.setRepeatCount(0);
        animator.setDuration(500);
        animator.start();
    }
}
