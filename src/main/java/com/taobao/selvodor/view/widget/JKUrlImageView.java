/*
 * Wraps the URL-loading image view so that a blank URL clears the image instead of loading, and so
 * that, unless the clearPlaceHold style attribute is true, a default placeholder and error image
 * are in place. Its shape helpers build rounded-rectangle, circle or stroked-shape features and
 * attach them. Attaching through addFeature first removes any feature of the same class.
 */
package com.taobao.selvodor.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.briretec.client.ae.R;
import com.taobao.uikit.feature.features.AbsFeature;
import com.taobao.uikit.feature.features.ImageShapeFeature;
import com.taobao.uikit.feature.features.RoundFeature;
import com.taobao.uikit.feature.features.RoundRectFeature;
import com.tmall.wireless.ui.widget.TMImageView;

public class JKUrlImageView extends TMImageView {
    /**
     * Mirrors the last value passed to setSkipAutoSize. Nothing in this class resets it once
     * setRawImageUrl sets it to true.
     */
    boolean skipAutoSize;

    public JKUrlImageView(Context context) {
        this(context, null);
    }

    public JKUrlImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JKUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs after the superclass constructor, so getBackground and getDrawable already reflect
        // whatever the superclass applied from attrs.
        applyStyleAttributes(getContext(), attrs, defStyle);
        setFinalUrlInspector(new ImageUrlInspector(this));
    }

    private void applyStyleAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.JKUrlImageView);
        // A missing attribute reads as false, so by default the placeholder, the error image and
        // possibly the background are all set.
        if (!array.getBoolean(R.styleable.JKUrlImageView_clearPlaceHold, false)) {
            setPlaceHoldImageResId(R.drawable.selvodor_default_no_bg);
            setErrorImageResId(R.drawable.selvodor_default_no_bg);
            if(getBackground() == null && getDrawable() == null){
                //未设置背景和图片时才使用默认背景
                setBackgroundResource(R.drawable.selvodor_default_no_bg);
            }
        }
        array.recycle();

    }

    @Override
    public void setImageUrl(String imageUrl) {
        // A null, empty or whitespace-only URL, such as "  ", which trims to length 0, clears the
        // current image instead of starting a load.
        if (imageUrl == null || imageUrl.trim().length() == 0) {
            clearImage();
        } else {
            super.setImageUrl(imageUrl);
        }
    }

    @Override
    public void setImageResource(int imageResource) {
        super.setImageResource(imageResource);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (this.getDrawable() != null) {
            // Restores full opacity on every drawable that is set, whatever alpha it arrived with.
            this.getDrawable().setAlpha(255);
        }
    }

    /**
     * 跳过自动尺寸调整后加载图片
     * @param imageUrl
     */
    @Override
    public void setRawImageUrl(String imageUrl) {
        if (imageUrl == null || imageUrl.trim().length() == 0) {
            clearImage();
        } else {
            // The flag is set before the load starts, so this load already skips auto sizing.
            // Later setImageUrl calls skip it too unless setSkipAutoSize(false) is called.
            setSkipAutoSize(true);
            super.setImageUrl(imageUrl);
        }
    }

    @Override
    public void setSkipAutoSize(boolean skipAutoSize) {
        super.setSkipAutoSize(skipAutoSize);
        this.skipAutoSize = skipAutoSize;
    }

    private void clearImage() {
        getImageLoadFeature().setImageUrl(null, null, false, false, null);
    }

    /**
     * 实现图片圆角处理
     */
    public void setRoundCornerViewFeature() {

        // Uses a radius of 20 on both axes.
        setRoundCornerViewFeature(20);
    }

    /**
     * 实现圆角处理
     * @param radius 圆角半径
     */
    public void setRoundCornerViewFeature(float radius) {
        RoundRectFeature roundRectFeature = new RoundRectFeature();
        roundRectFeature.setRadiusX(radius);
        roundRectFeature.setRadiusY(radius);
        addFeature(roundRectFeature);
    }

    /**
     * 实现矩形圆角处理
     * @param strokeWidth
     * @param strokeColor
     * @param radius
     */
    public void setBorderRoundCornerViewFeature(int strokeWidth, int strokeColor, float radius) {
        ImageShapeFeature feature = new ImageShapeFeature();
        // With a width of 0 or less, no stroke is configured, and only the corner radius is
        // applied.
        if (strokeWidth > 0) {
            feature.setStrokeColor(strokeColor);
            feature.setStrokeWidth(strokeWidth);
            feature.setStrokeEnable(true);
        }
        feature.setShape(1);
        feature.setCornerRadius(radius, radius, radius, radius);
        super.addFeature(feature);
    }

    public void setRoundCornerFeature(int strokeWidth, int strokeColor) {
        ImageShapeFeature feature = new ImageShapeFeature();
        feature.setStrokeColor(strokeColor);
        feature.setStrokeWidth(strokeWidth);
        feature.setStrokeEnable(true);
        feature.setShape(0);
        super.addFeature(feature);
    }

    /**
     * 实现图片圆形裁剪处理
     */
    public void setFastCircleViewFeature() {
        RoundFeature roundFeature = new RoundFeature();
        addFeature(roundFeature);
    }

    public void setWaterMarkFeature() {
    }

    @Override
    public boolean addFeature(AbsFeature<? super ImageView> feature) {
        // Repeated calls replace a feature instead of stacking it. For example,
        // setRoundCornerViewFeature(10) followed by setRoundCornerViewFeature(30) leaves one
        // RoundRectFeature with radius 30. The two ImageShapeFeature helpers call super.addFeature
        // directly, so they skip this removal.
        removeFeature((Class) feature.getClass());
        return super.addFeature(feature);
    }

    /**
     * 占位图和加载失败图使用透明图片
     */
    public void setTransparentPlaceHolder() {
        setPlaceHoldImageResId(R.drawable.jk_bg_transparent);
        setErrorImageResId(R.drawable.jk_bg_transparent);
        // Only an existing background is swapped for the transparent one. A view without a
        // background keeps none.
        if(getBackground() != null){
            setBackgroundResource(R.drawable.jk_bg_transparent);
        }
    }

}
