/*
 * RecyclerView that caps its measured height at maxHeight, which comes from the maxHeight layout
 * attribute or from setMaxHeight; zero or below leaves measuring unchanged.
 */
package com.briretec.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.ae.ResourceIds;

public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The attribute falls back to the field's initial 0; getLayoutDimension may return the
        // negative match_parent or wrap_content constants, which onMeasure ignores.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.styleable.MaxHeightRecyclerView);

        //获取布局中通过maxHeight指定的值
        maxHeight = typedArray.getLayoutDimension(ResourceIds.styleable.MaxHeightRecyclerView_maxHeight, maxHeight);

        typedArray.recycle();
    }

    /**
     * Takes effect at the next measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        /*
         * 根据maxHeight构造heightSpec
         * 其中MeasureSpec.AT_MOST表明，子View的高度最大为maxHeight指定的值；如果使用EXACTLY，就相当于指定了高度不能修改了
         */
        if (maxHeight > 0) {
            // AT_MOST replaces the parent's height constraint: with maxHeight 600 the list
            // measures at most 600 px even if its content needs 900.
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
