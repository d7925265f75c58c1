/*
 * ViewPager whose page change animation length can be scaled. At construction it uses reflection
 * to replace the pager's internal scroller with a DurationScroller built with the pager's own
 * interpolator. setScrollDurationFactor then passes the factor to that scroller. Touch handling
 * also catches exceptions thrown by the base class.
 */
package com.taobao.alijk.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class SmoothViewPager extends ViewPager {
    private DurationScroller scroller = null;

    public SmoothViewPager(Context context) {
        super(context);
        initScroller();
    }

    public SmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    /**
     * Override the Scroller instance with our own class so we can change the
     * duration by Java Reflection.
     */
    private void initScroller() {
        // In the layout editor preview this step is skipped, leaving the default scroller in
        // place.
        if (isInEditMode()) {
            return;
        }
        try {
            // mScroller
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);

            // sInterpolator
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            this.scroller = new DurationScroller(getContext(),
                    (Interpolator) interpolator.get(null));
            scroller.set(this, this.scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setScrollDurationFactor(double scrollFactor) {
        if (scroller != null) {
            this.scroller.setScrollFactor(scrollFactor);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean ret = false;
        // Exceptions from the base touch handling are logged, and the event is reported as not
        // handled.
        try {
            ret = super.onTouchEvent(ev);
        } catch (Exception e) {
            Log.e("SmoothViewPager", e.getMessage());
        }
        return ret;
    }
}
