/*
 * Animation callbacks for ExpandableTextView. At the start, the text content is prepared for the
 * target height. At the end, the view leaves the animating state and reports its new expanded
 * state.
 */
package com.taobao.ecoupon.view;

import android.view.animation.Animation;

class ExpandableTextAnimationListener implements Animation.AnimationListener {
    final ExpandableTextView expandableTextView;

    ExpandableTextAnimationListener(ExpandableTextView expandableTextView) {
        this.expandableTextView = expandableTextView;
    }


    @Override
    public void onAnimationRepeat(Animation animation) {
    }


    @Override
    public void onAnimationStart(Animation animation) {
        ExpandableTextView.prepareContent(this.expandableTextView.textContent, this.expandableTextView.targetHeight);
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        this.expandableTextView.clearAnimation();
        // Cleared before onAnimationFinished and the listener run, so any code they trigger sees
        // the view as no longer animating.
        this.expandableTextView.animating = false;
        this.expandableTextView.onAnimationFinished();
        if (this.expandableTextView.listener != null) {
            ExpandableTextView.ExpandListener expandListener = this.expandableTextView.listener;
            boolean expanded = this.expandableTextView.expanded;
            expandListener.onExpandStateChanged(this.expandableTextView.textContent, expanded);
        }
    }
}
