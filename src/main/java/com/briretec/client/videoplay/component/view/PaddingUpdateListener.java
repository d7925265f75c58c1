/*
 * Per-frame step of the bar collapse. As the animated width shrinks from barWidth toward barWidth
 * minus followWidth, the right padding drops by the same amount. The content therefore stays put
 * while the bar narrows.
 */
package com.briretec.client.videoplay.component.view;

import android.animation.ValueAnimator;
import android.util.Log;

class PaddingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CollapseAnimationListener parent;
    final int _9dp;

    PaddingUpdateListener(CollapseAnimationListener parent, int _9dp) {
        this.parent = parent;
        this._9dp = _9dp;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        Log.e("AHLiveTitleBarView", "value= " + value);
        parent.parent.layoutParams.width = value.intValue();
        // Padding is followWidth minus the width lost so far, plus 9 dp. For example, with
        // barWidth 300, followWidth 60 and 9 dp = 27 px, at value 270 the padding is 57, and at
        // 240 it is 27.
        parent.parent.owner.titleBarLayout.setPadding(0, 0, parent.parent.owner.followWidth - (parent.parent.owner.barWidth - value.intValue()) + _9dp, 0);
        parent.parent.owner.titleBarLayout.setLayoutParams(parent.parent.layoutParams);
    }
}
