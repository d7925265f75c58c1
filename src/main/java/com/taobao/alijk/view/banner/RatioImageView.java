/*
 * Image view that derives its height from its width once an aspect ratio is set. The ratio comes
 * from the aspectRatio XML attribute or from setAspectRatio. While the ratio stays 0, measuring
 * falls through to the parent class. Otherwise onMeasure resolves the width against the spec with
 * resolveMeasuredSize and multiplies the content width by the ratio to get the content height.
 */
package com.taobao.alijk.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.alijk.res.BaseResources;

/**
 * 宽高比image view
 *
 */
public class RatioImageView extends JKUrlImageView {
    public interface OnSizeChangedListener {
    }

    private OnSizeChangedListener sizeListener;
    /**
     * Multiplied by the content width to give the content height. For example, 0.5 makes the
     * content twice as wide as it is tall. A value of 0 turns the rule off.
     */
    private float aspectRatio = 0f; // 宽高比


    public RatioImageView(Context context) {
        super(context);
        readAttributes(null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * XML文件动态参数获取
     *
     * @param attrs 参数
     */
    private void readAttributes(AttributeSet attrs) {
        Context context = getContext();
        // Without attributes, as in the one-argument constructor, the ratio stays 0.
        if (attrs != null && context != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    BaseResources.IconFontStyleable.RatioImageView);
            if (array != null) {
                // 读取宽高比
                aspectRatio = array.getFloat(
                        BaseResources.IconFontStyleable.RatioImageView_aspectRatio, 0);
            }
        }
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        // Zero, negative and unchanged values are ignored. A new value triggers a redraw and a
        // fresh measure pass so the height follows it.
        if (aspectRatio > 0 && this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            invalidate();
            requestLayout();
        }
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        sizeListener = listener;
    }

    @Override
    @SuppressLint("NewApi")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec); // 获取宽度的模式
        // The ratio rule applies only when the parent bounds the width. With UNSPECIFIED width,
        // the normal image measuring is used.
        if (aspectRatio > 0 && (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY)) {
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            // 根据宽高比计算高度
            int viewWidth = paddingLeft + paddingRight + 0;
            viewWidth = resolveMeasuredSize(viewWidth, widthMeasureSpec, 0);
            // For example, EXACTLY 300 px wide with 10 px left and right padding and ratio 0.5
            // gives content 280 × 0.5 = 140, plus top and bottom padding.
            int viewHeight = (int)((viewWidth - paddingLeft - paddingRight) * aspectRatio)
                    + paddingTop + paddingBottom;
            setMeasuredDimension(viewWidth, viewHeight);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Picks a size from a measure spec. It returns the desired size when the mode is unspecified
     * and the spec size when it is exact. Under AT_MOST it returns the desired size unless that
     * exceeds the limit, in which case it returns the limit flagged as too small.
     */
    public static int resolveMeasuredSize(int desiredSize, int measureSpec,
                                          int measuredState) {
        int result = desiredSize;
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = desiredSize;
                break;
            case MeasureSpec.AT_MOST:
                if (specSize < desiredSize) {
                    result = specSize | View.MEASURED_STATE_TOO_SMALL;
                }
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        // Only the high state bits of measuredState are merged, which leaves the size bits intact.
        result |= (measuredState & 0xff000000);
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
