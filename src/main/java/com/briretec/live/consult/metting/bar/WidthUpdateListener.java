/*
 * Applies each frame of the title bar shrink, setting the bar width and right padding together.
 */
package com.briretec.live.consult.metting.bar;

import android.animation.ValueAnimator;
import android.util.Log;

class WidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FollowAnimationEndListener endListener;
    final int offset;

    WidthUpdateListener(FollowAnimationEndListener endListener, int offset) {
        this.endListener = endListener;
        this.offset = offset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        Log.e("AHLiveTitleBarView", "value= " + value);
        endListener.parent.params.width = (int) value;
        // Padding shrinks with the width: with barWidth 300, followWidth 80 and offset 27, value
        // 300 gives 107 and value 220 gives 27.
        endListener.parent.owner.titleBarLayout.setPadding(0, 0,
            endListener.parent.owner.followWidth - (endListener.parent.owner.barWidth - (int) value)
                + offset, 0);
        endListener.parent.owner.titleBarLayout.setLayoutParams(endListener.parent.params);
    }
}
