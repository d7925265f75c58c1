/*
 * Rounds only the left two corners. The rect starts radius to the left and is shifted right by
 * radius, so its right corners fall outside the view. Example: width 200 and radius 27 give a rect
 * from 0 to 227.
 */
package com.taobao.android.abilitykit.ability.pop.render.util;

import android.annotation.SuppressLint;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

class LeftCornerOutline extends ViewOutlineProvider {

    final RoundCornerHelper helper;
    final int radius;

    LeftCornerOutline(RoundCornerHelper helper, int radius) {
        this.helper = helper;
        this.radius = radius;

    }

    @SuppressLint("NewApi")
    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(-radius, 0, view.getWidth(), view.getHeight(), radius);
        outline.offset(radius, 0);
    }
}
