/*
 * Rounds only the bottom two corners. The rect is made radius taller and then shifted up by
 * radius, so its rounded top corners fall outside the view. Example: height 100 and radius 27 give
 * a rect from -27 to 100.
 */
package com.taobao.android.abilitykit.ability.pop.render.util;

import android.annotation.SuppressLint;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

class BottomCornerOutline extends ViewOutlineProvider {

    final RoundCornerHelper helper;
    final int radius;

    BottomCornerOutline(RoundCornerHelper helper, int radius) {
        this.helper = helper;
        this.radius = radius;

    }

    @SuppressLint("NewApi")
    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + radius, radius);
        outline.offset(0, -radius);
    }
}
