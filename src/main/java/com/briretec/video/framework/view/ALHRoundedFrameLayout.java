/*
 * Frame layout whose child drawing is routed through a CornerMaskHelper that holds corner radii
 * and border settings. dispatchDraw hands the canvas to the helper instead of drawing children
 * directly. As a CornerHost, the layout gives the helper the default child drawing through
 * drawContent and a redraw through invalidate2.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.briretec.video.framework.util.CornerMaskHelper;

public class ALHRoundedFrameLayout extends FrameLayout implements CornerMaskHelper.CornerHost {

    @Override
    public View getView() {
        return asViewGroup();
    }


    private CornerMaskHelper helper = new CornerMaskHelper(this);

    public ALHRoundedFrameLayout(Context context) {
        this(context, null);
    }

    public ALHRoundedFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ALHRoundedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(int radius){
        setRadius(radius,radius,radius,radius);
    }

    /**
     * Rounds half up for positive values, e.g. 4.4 gives 4 and 4.5 gives 5.
     */
    public void setRadius(float radius) {
        setRadius((int)(radius + 0.5));
    }

    public void setRadius(int topLeft,int topRight,int bottomLeft,int bottomRight){
        helper.setCornerRadii(topLeft,topRight,bottomLeft,bottomRight);
    }

    public int[] getRadius() {
        return helper.getCornerRadii();
    }

    public void setRadiusEnable(boolean enable) {
        helper.setEnabled(enable);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Super is not called here, so children appear only when the helper calls drawContent.
        helper.draw(canvas);
    }

    @Override
    public void invalidate2() {
        invalidate();
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public void setStroke(boolean filled, float strokeWidth, int strokeColor){
        helper.setBorder(filled,strokeWidth,strokeColor);
    }

    public ViewGroup asViewGroup() {
        return this;
    }
}
