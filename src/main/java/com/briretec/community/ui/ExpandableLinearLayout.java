/*
 * Animates its own height between a collapsed size and an expanded size, both supplied by a child
 * view that implements ExpandableHeightProvider and is found by the expandableId attribute once
 * inflation ends. setExpand records the new state, marks the layout as animating and starts an
 * ExpandAnimation that rewrites the layout height on each frame. While animating is set, touch
 * events are intercepted before they reach children. The expanded target can be capped by
 * expandHeight and padded by expandMarginBottom.
 */
package com.briretec.community.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * @Description: 支持展开收起动画的LinearLayout
 */
public class ExpandableLinearLayout extends LinearLayout {
    private ExpandableHeightProvider heightProvider;
    /**
     * Starts collapsed; setExpand ignores calls that repeat the current value.
     */
    boolean expanded;

    private int animDuration;
    /**
     * Zero means no cap on the provider's expanded height.
     */
    private int expandHeight;
    /**
     * The -1 default leaves heightProvider null, which makes setExpand do nothing.
     */
    private int expandableId;
    private int expandMarginBottom;

    OnExpandStateChangeListener stateListener;
    boolean animating;  // 标识是否在做动画，在动画未完成时拦截子控件的事件处理

    /**
     * 扩展状态改变回调接口
     */
    public interface OnExpandStateChangeListener {
        /**
         * callback when state change, expanded or collapsed
         *
         * @param expanded true:expanding false:collapsing
         */
        void onExpandStateChanged(boolean expanded);
    }

    /**
     * 可扩展viw高度提供器，外部view需要实现这个接口，才可以做展开动画
     */
    public interface ExpandableHeightProvider {
        /**
         * 获取展开时高度
         *
         * @return the expand height
         */
        int getExpandedHeight();

        /**
         * 获取折叠时高度
         *
         * @return the collapse height
         */
        int getCollapsedHeight();
    }

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableLinearLayout);
            animDuration = array.getInt(R.styleable.ExpandableLinearLayout_animDuration, 300);
            // getLayoutDimension returns pixels, or the negative MATCH_PARENT and WRAP_CONTENT
            // constants when those are given.
            expandHeight = array.getLayoutDimension(R.styleable.ExpandableLinearLayout_expandHeight, 0);
            expandableId = array.getResourceId(R.styleable.ExpandableLinearLayout_expandableId, -1);
            expandMarginBottom = array.getLayoutDimension(R.styleable.ExpandableLinearLayout_expandMarginBottom, 0);
            array.recycle();
        }
    }

    /**
     * 设置扩展状态
     *
     * @param expand
     */
    public void setExpand(boolean expand) {
        if (expanded != expand && heightProvider != null) {
            expanded = expand;
            animating = true;
            Animation animation;
            if (expanded) {
                // Changing the params does not re-measure at once, so getHeight below still
                // reports the current on-screen height as the start.
                getLayoutParams().height = heightProvider.getCollapsedHeight();

                int animHeight = getHeight();
                // Example: an expanded height of 600 px, expandHeight 400 and a margin of 20 give
                // a target of 420; with expandHeight 0 the target would be 620.
                int targetHeight = expandHeight == 0 ? heightProvider.getExpandedHeight() : Math.min(heightProvider.getExpandedHeight(), expandHeight);
                animation = new ExpandAnimation(this, animHeight, targetHeight + expandMarginBottom);


            } else {
                animation = new ExpandAnimation(this, getHeight(), heightProvider.getCollapsedHeight());
            }

            animation.setFillAfter(true);
            animation.setAnimationListener(new ExpandAnimationListener(this));
            // Cancels any expansion still running so only the new one drives the height.
            clearAnimation();
            startAnimation(animation);

        }
    }

    /**
     * Inner class so it can read the outer animDuration, which is 0 without attributes.
     */
    class ExpandAnimation extends Animation {

        private final View view;
        private final int startHeight;
        private final int targetHeight;

        public ExpandAnimation(View view, int startHeight, int targetHeight) {
            this.view = view;
            this.startHeight = startHeight;
            this.targetHeight = targetHeight;
            setDuration(animDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Linear blend from start to target: going from 100 to 420, time 0.5 gives 260 px.
            params.height = (int) ((targetHeight - startHeight) * interpolatedTime + startHeight);
            // The new height only shows after a layout pass, so one is requested every frame.
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // A resource id is positive, so the -1 default skips the lookup; a matching view that does
        // not implement the interface makes the cast throw.
        if (expandableId > 0) {
            heightProvider = (ExpandableHeightProvider) findViewById(expandableId);
        }
    }

    /**
     * 设置动画期间拦截事件
     *
     * @return boolean
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While this is true, every touch goes to this layout instead of its children.
        return animating;
    }


    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
        this.stateListener = listener;
    }

}
