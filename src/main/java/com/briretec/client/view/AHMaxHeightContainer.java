/*
 * A FrameLayout whose measured height is capped by maxHeight, unless its layout params ask for a
 * fixed height within that cap.
 */
package com.briretec.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 *   最大高度限制的容器
 */
public class AHMaxHeightContainer extends FrameLayout {

    private int maxHeight;

    public AHMaxHeightContainer(@NonNull Context context) {
        super(context);
    }

    public AHMaxHeightContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AHMaxHeightContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxHeight(int height) {
        // Zero, negative and unchanged values are ignored; a new cap calls requestLayout so
        // onMeasure runs again.
        if (height > 0 && height != maxHeight) {
            maxHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int currentHeight = MeasureSpec.getSize(heightMeasureSpec);
        int measureHeight = Math.min(currentHeight, maxHeight);

        ViewGroup.LayoutParams params = getLayoutParams();
        int height;
        // 如果没有在里面设置高度，或者超过最大值
        if (params == null || params.height <= 0 || params.height > maxHeight) {
            height = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.AT_MOST);
        } else{
            height = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, height);
    }
}
