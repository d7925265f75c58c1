package com.taobao.android.abilitykit.ability.pop.render.util;

import android.annotation.SuppressLint;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline with all four corners rounded by one radius (the case of RoundCornerHelper where every
 * corner has the same radius).
 */
class BaseMeetingComponent extends ViewOutlineProvider {

    final RoundCornerHelper helper;
    final int radius;

    BaseMeetingComponent(RoundCornerHelper helper, int radius) {
        this.helper = helper;
        this.radius = radius;
    }

    @SuppressLint("NewApi")
    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
