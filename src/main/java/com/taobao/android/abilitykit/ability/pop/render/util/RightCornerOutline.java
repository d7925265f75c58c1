/*
 * Rounds only the right two corners. The rect is made radius wider and shifted left by radius, so
 * its left corners fall outside the view. Example: width 200 and radius 27 give a rect from -27 to
 * 200.
 */
package com.taobao.android.abilitykit.ability.pop.render.util;

import android.annotation.SuppressLint;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

class RightCornerOutline extends ViewOutlineProvider {

    final RoundCornerHelper helper;
    final int radius;

    RightCornerOutline(RoundCornerHelper helper, int radius) {
        this.helper = helper;
        this.radius = radius;

    }

    @SuppressLint("NewApi")
    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth() + radius, view.getHeight(), radius);
        outline.offset(-radius, 0);
    }
}
