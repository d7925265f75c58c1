/*
 * Adds a selectable item's indicator as a 2 dp strip along the bottom of its container and shows
 * it only when the item is selected.
 */
package com.briretec.video.framework.view.paster;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.briretec.video.framework.util.DrawableUtils2;

class IndicatorAddRunnable implements Runnable {
    final ALHTopSelectView.TopSelectItemView container;

    IndicatorAddRunnable(ALHTopSelectView.TopSelectItemView container) {
        this.container = container;
    }

    public void run() {
        // Reads the container's width when run; if run before layout, getWidth() returns 0 and the
        // strip has no width.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(container.getWidth(), DrawableUtils2.dipToPxInt(2));
        params.gravity = Gravity.BOTTOM;
        container.addView(container.indicator, params);
        container.indicator.setVisibility(container.selected ? View.VISIBLE : View.GONE);
    }
}
