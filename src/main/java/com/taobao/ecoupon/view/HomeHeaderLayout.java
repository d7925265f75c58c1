package com.taobao.ecoupon.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The collapsing header of the home page (first child of its coordinator). The lists below ask it
 * how much of it still shows; it can always be dragged by touch.
 */
public class HomeHeaderLayout extends AppBarLayout implements CoordinatorLayout.AttachedBehavior {

    public HomeHeaderLayout(Context context) {
        super(context);
    }

    public HomeHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The height that stays visible when the header is collapsed.
     */
    public int getMimiHeight() {
        return getMinimumHeight();
    }

    @NonNull
    @Override
    public CoordinatorLayout.Behavior<AppBarLayout> getBehavior() {
        return new HomeHeadBehavior();
    }

    /**
     * The app bar behaviour with dragging allowed in every state.
     */
    public static class HomeHeadBehavior extends AppBarLayout.Behavior {
        public HomeHeadBehavior() {
            super();
            setDragCallback(new AllowDragCallback(this));
        }

        public HomeHeadBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
            setDragCallback(new AllowDragCallback(this));
        }
    }
}
