/*
 * Switches the tips banner's visibility around its slide animations: visible when a slide-in
 * starts, gone and no longer shown when a slide-out ends.
 */
package com.briretec.client.webview.security;

import android.animation.Animator;
import android.view.View;

class TipsAnimationListener implements Animator.AnimatorListener {

    final RiskTipsView view;
    final boolean hiding;

    TipsAnimationListener(RiskTipsView v, boolean h) {
        view = v;
        hiding = h;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (!hiding) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // shown is reset only here, so show calls made during a slide-out are still ignored.
        if (hiding) {
            view.setVisibility(View.GONE);
            view.shown = false;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
