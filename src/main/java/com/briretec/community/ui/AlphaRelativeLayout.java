/*
 * Fades the layout in or out each time its visibility is set: VISIBLE runs an alpha animation from
 * 0 to 1, and any other value runs one from 1 to 0. The value is passed to RelativeLayout only
 * after the animation starts, and the fade length comes from the animDuration attribute, which
 * defaults to 300 ms.
 */
package com.briretec.community.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

/**
 * @Description: 支持动画效果的RelativeLayout
 */
public class AlphaRelativeLayout extends RelativeLayout {
    /**
     * Stays 0 when the view is built without an AttributeSet, which gives a zero-length fade.
     */
    private int animDuration;

    public AlphaRelativeLayout(Context context) {
        this(context, null);
    }

    public AlphaRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.AlphaRelativeLayout);
            animDuration = array.getInt(R.styleable.AlphaRelativeLayout_animDuration, 300);
            array.recycle();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // INVISIBLE and GONE both take the fade-out branch.
        if (visibility == VISIBLE) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(animDuration);
            startAnimation(alphaAnimation);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(animDuration);
            startAnimation(alphaAnimation);
        }

        super.setVisibility(visibility);
    }
}
