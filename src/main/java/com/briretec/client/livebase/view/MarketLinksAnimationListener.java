/*
 * Finishes a MarketLinksView fade-out. When the animation ends, it hides the root view, sets its
 * alpha to 1 and clears the animating flag.
 */
package com.briretec.client.livebase.view;

import android.view.View;
import android.view.animation.Animation;

class MarketLinksAnimationListener implements Animation.AnimationListener {
    final MarketLinksView marketLinksView;

    MarketLinksAnimationListener(MarketLinksView marketLinksView) {
        this.marketLinksView = marketLinksView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        marketLinksView.rootView.setVisibility(View.GONE);
        marketLinksView.rootView.setAlpha(1.0f);
        // Clearing the flag lets the next dismiss(true) start a new fade.
        marketLinksView.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
