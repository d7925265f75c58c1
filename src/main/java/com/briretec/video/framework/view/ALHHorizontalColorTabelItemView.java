/*
 * A tab item showing one color swatch: a 24dp ImageView with a 12dp left margin, drawn at 0.8
 * scale. setColor fills the swatch from a color string, and setChecked either animates the swatch
 * up to full size or snaps it back to 0.8.
 */
package com.briretec.video.framework.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.briretec.video.framework.util.DrawableUtils2;

public class ALHHorizontalColorTabelItemView extends LinearLayout implements ValueAnimator.AnimatorUpdateListener {
    private ImageView icon;
    private boolean checked;

    private ValueAnimator animator;
    /**
     * Scale when unchecked; the checked scale is normalScale + scaleDelta = 1.0.
     */
    private float normalScale = 0.8f;
    private float scaleDelta = 0.2f;

    public ALHHorizontalColorTabelItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        initIcon();
    }

    public void initIcon() {
        icon = new ImageView(getContext());
        LayoutParams params = new LayoutParams(DrawableUtils2.dipToPxInt(24.0F), DrawableUtils2.dipToPxInt(24.0F));
        params.leftMargin = DrawableUtils2.dipToPxInt(12.0F);
        icon.setScaleX(normalScale);
        icon.setScaleY(normalScale);

        addView(icon, params);
    }

    public GradientDrawable createRoundedBackground(int bgColor, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setStroke(strokeWidth, strokeColor);
        shape.setColor(bgColor);
        shape.setCornerRadius(radius);
        return shape;
    }

    public void setColor(String color) {
        Drawable drawable = icon.getDrawable();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, before
        // the drawable is changed.
        int colorInt = Color.parseColor(color);
        // An existing GradientDrawable is recolored in place, keeping its stroke and corners;
        // otherwise a new rounded one is made with a white 2dp stroke and a 6dp corner radius.
        if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setColor(colorInt);
            icon.setImageDrawable(gradientDrawable);
        } else {
            icon.setImageDrawable(createRoundedBackground(colorInt, 0xFFFFFFFF,
                    DrawableUtils2.dipToPxInt(2.0F), DrawableUtils2.dipToPxInt(6.0F)));
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        if (this.checked) {
            // The animation grows the icon from 0.8 to 1.0 over 200 ms; unchecking resets the
            // scale at once, with no animation.
            getAnimator().start();
        } else {
            icon.setScaleX(normalScale);
            icon.setScaleY(normalScale);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Animated values 0, 0.5 and 1 give scales of 0.8, 0.9 and 1.0.
        icon.setScaleX(normalScale + scaleDelta * value);
        icon.setScaleY(normalScale + scaleDelta * value);
        invalidate();
    }

    // 获取缩放属性值动画
    private ValueAnimator getAnimator() {
        // Built on first use and reused by every later setChecked(true).
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 1);
            animator.addUpdateListener(this);
            animator.setDuration(200);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        return animator;
    }
}
