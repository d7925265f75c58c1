/*
 * Frame layout that rounds its corners and passes touch handling to a pluggable GestureHandler.
 * The corner radii go to a RoundCornerHelper, which either installs an outline clip or erases the
 * corners around child drawing in dispatchDraw. When a handler is set, it decides interception and
 * receives every touch event; without one, interception falls back to FrameLayout.
 */
package com.taobao.android.abilitykit.ability.pop.render.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AKGestureRoundCornerFrameLayout extends FrameLayout {
    private RoundCornerHelper roundCornerHelper = new RoundCornerHelper(this);

    public AKGestureRoundCornerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AKGestureRoundCornerFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public AKGestureRoundCornerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setRadius(float radius) {
        // Equal radii on all four corners match the helper's first outline case.
        setRadius(radius, radius, radius, radius);
    }

    public void setRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        roundCornerHelper.setRadii(topLeft, topRight, bottomLeft, bottomRight);
    }


    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // Child drawing is wrapped in a Runnable so the helper can run it directly under an
        // outline clip, or inside an offscreen layer before the corners are erased.
        roundCornerHelper.draw(canvas, new Runnable() {
            @Override
            public void run() {
                AKGestureRoundCornerFrameLayout.super.dispatchDraw(canvas);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (null != gestureHandler) {
            return gestureHandler.interceptTouch(ev, this);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (null != gestureHandler) {
            gestureHandler.handleTouch(event, this);
        }
        // Returning true keeps the rest of the gesture coming to this view, whether or not a
        // handler is set.
        return true;
    }

    private GestureHandler gestureHandler;

    public void setGestureHandler(GestureHandler callback) {
        this.gestureHandler = callback;
    }
}
