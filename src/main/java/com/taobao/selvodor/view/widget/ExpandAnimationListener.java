/*
 * Callback for an ExpandableTextView's expand or collapse animation. When the animation starts, it
 * passes the view's content view and animationStartValue to
 * ExpandableTextView.applyAnimationStart. When it ends, it clears the animation from the view and
 * sets the view's animating flag back to false.
 */
package com.taobao.selvodor.view.widget;

import com.briretec.community.ui.ExpandableTextView;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {
    ExpandAnimationListener(ExpandableTextView expandableTextView) {
        this.view = expandableTextView;
    }
    final ExpandableTextView view;

    @Override
    public void onAnimationEnd(Animation paramAnimation) {
        view.clearAnimation();
        view.animating = false;
        if (view.expandStateListener != null) {
            ExpandableTextView.ExpandStateListener stateListener = view.expandStateListener;
            boolean collapsed = view.collapsed;
        }
    }

    @Override
    public void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public void onAnimationStart(Animation paramAnimation) {
        ExpandableTextView.applyAnimationStart(view.contentView, view.animationStartValue);
    }

}
