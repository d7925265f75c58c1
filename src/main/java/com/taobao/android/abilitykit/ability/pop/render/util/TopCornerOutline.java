/*
 * Rounds only the top two corners. The rect starts radius above the view and is shifted down by
 * radius, so its bottom corners fall outside the view. Example: height 100 and radius 27 give a
 * rect from 0 to 127.
 */
package com.taobao.android.abilitykit.ability.pop.render.util;

import android.annotation.SuppressLint;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

class TopCornerOutline extends ViewOutlineProvider {

    final RoundCornerHelper helper;
    final int radius;

    TopCornerOutline(RoundCornerHelper helper, int radius) {
        this.helper = helper;
        this.radius = radius;

    }

    @SuppressLint("NewApi")
    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, -radius, view.getWidth(), view.getHeight(), radius);
        outline.offset(0, radius);
    }
}
