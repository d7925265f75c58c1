/*
 * Listens to an animation and removes the model's warning view when the animation ends or is
 * cancelled. Both callbacks detach mWarningView from its parent when that parent is a ViewGroup,
 * then clear the field. A later end or cancel therefore finds null and does nothing. Start and
 * repeat only forward to $ipChange. uiModel must be set before an end or cancel arrives.
 */
package com.alibaba.aliweex.utils;

import android.animation.Animator;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.android.alibaba.ip.runtime.IpChange;

public class WXUIModel$1 implements Animator.AnimatorListener {
    /**
     * When set, each callback passes itself and the animator to this object. End and cancel then
     * return without touching the view.
     */
    public static transient IpChange $ipChange;
    public WXUIModel uiModel;

    public void onAnimationStart(Animator animation) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
        }
    }

    public void onAnimationEnd(Animator animation) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            return;
        }
        if (uiModel.mWarningView != null) {
            ViewParent parent = uiModel.mWarningView.getParent();

            // Only a ViewGroup parent can remove the view. With any other parent the view stays
            // attached, but the field below is still cleared.
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(uiModel.mWarningView);
            }

            uiModel.mWarningView = null;
        }
    }
    /**
     * Uses the same cleanup as onAnimationEnd, so a cancelled animation also drops the warning
     * view.
     */
    public void onAnimationCancel(Animator animation) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            return;
        }
        if (uiModel.mWarningView != null) {
            ViewParent parent = uiModel.mWarningView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(uiModel.mWarningView);
            }
            uiModel.mWarningView = null;
        }
    }

    public void onAnimationRepeat(Animator animation) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
        }
    }
}
