/*
 * Scroller whose startScroll multiplies every requested duration by a settable factor, so paged
 * scrolling can be slowed down or sped up.
 */
package com.taobao.alijk.view.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    /**
     * The default of 1 keeps durations unchanged. For example, 2.0 turns 250 ms into 500 ms, and
     * the int cast truncates any fraction.
     */
    private double scrollFactor = 1;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollFactor(double scrollFactor) { this.scrollFactor = scrollFactor; }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Scale the received duration by the scroll factor
        super.startScroll(startX, startY, dx, dy, (int)(duration * scrollFactor));
    }
}
