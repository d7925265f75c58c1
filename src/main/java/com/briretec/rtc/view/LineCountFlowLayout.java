/*
 * Flow layout that places children left to right and starts a new row when the next child, margins
 * included, would pass the available width. onMeasure runs this wrap to size the view as the
 * widest row by the summed row heights. It also counts rows into lineCount and marks in
 * overflowIndex the first child on the row after maxLineCount. onLayout repeats the wrap with the
 * measured child sizes, so it needs a prior measure pass, and fills lineViews and lineHeights
 * before stacking the rows top to bottom.
 */
package com.briretec.rtc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class LineCountFlowLayout extends ViewGroup {

    /**
     * Integer.MAX_VALUE means no limit, and onMeasure then skips the overflow check; a lower value
     * hides no child, it only decides overflowIndex.
     */
    private int maxLineCount =Integer.MAX_VALUE; //最大显示行数
    /**
     * Both are reset at the start of each onMeasure and read afterwards; lineCount is 1 even with
     * no children, and overflowIndex stays Integer.MAX_VALUE when nothing overflows.
     */
    public int lineCount=1;//总行数
    public int overflowIndex=Integer.MAX_VALUE;//超出最大行数的首个子View索引

    /**
     * Rebuilt on each onLayout: entry i lists the children of row i, and lineHeights entry i is
     * that row's tallest child plus its vertical margins.
     */
    private List<List<View>> lineViews = new ArrayList<>();
    private List<Integer> lineHeights = new ArrayList<>();

    private OnHeightChangeListener heightChangeListener;

    public void setOnHeightChangeListener(OnHeightChangeListener onHeightChangeListener) {
        this.heightChangeListener = onHeightChangeListener;
    }

    private  OnMeasureFinishListener measureFinishListener;
    public void setOnMeasureFinishListener(OnMeasureFinishListener onMeasureFinishListener) {
        this.measureFinishListener = onMeasureFinishListener;
    }



    public interface OnHeightChangeListener {

    }
    public interface OnMeasureFinishListener {

    }





    public LineCountFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setMaxLineCount(int maxLineCount) {
        this.maxLineCount = maxLineCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        lineCount=1;
        overflowIndex=Integer.MAX_VALUE;

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;


        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // measureChild leaves out the child's margins, so they are added to the measured size
            // just below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // 此处增加onlayout中的换行判断，用于计算所需的高度
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // E.g. sizeWidth 300 and margin-inclusive widths 120, 120, 100: the row grows to 240,
            // then 240 + 100 > 300, so lineCount becomes 2, width keeps 240 and the new row starts
            // at 100.
            if (lineWidth + childWidth > sizeWidth) {
                lineCount++;
                width = Math.max(width, lineWidth);// 取最大的
                lineWidth = childWidth; // 重新开启新行，开始记录
                // 叠加当前高度
                height += lineHeight;
                // 记录行高
                lineHeight = childHeight;
            } else // 否则累加值lineWidth,lineHeight取最大高度
            {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 处理最后一个子View.
            if (i == cCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
            if(maxLineCount==Integer.MAX_VALUE){
                continue;
            }


            // Rows grow one at a time, so the first child seen with lineCount at maxLineCount + 1
            // opens the overflowing row; in the example above with maxLineCount 1, overflowIndex
            // is 2.
            if(lineCount==maxLineCount+1&&overflowIndex==Integer.MAX_VALUE){
                overflowIndex=i;

            }

        }
        // Only EXACTLY takes the spec size; otherwise the content size is used without clamping to
        // an AT_MOST limit.
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth
                : width, (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight
                : height);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        lineViews.clear();
        lineHeights.clear();

        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        // Shadows the field: this.lineViews holds all rows, while this local list collects the row
        // being built.
        List<View> lineViews = new ArrayList<>();

        int cCount = getChildCount();
        // 遍历所有的childView根据其宽和高，以及margin进行布局
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();


            //如果已经需要换行
            if(lp.leftMargin + childWidth + lp.rightMargin + lineWidth > width) {
                // 记录LineHeight
                lineHeights.add(lineHeight);
                // 记录当前行的Views
                this.lineViews.add(lineViews);
                // 重置行的宽高
                lineWidth = 0;
                lineHeight = 0;
                // 重置行的Views
                lineViews = new ArrayList<>();
            }
            /**
             * 累加当前行的宽高
             */
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                    + lp.bottomMargin);
            lineViews.add(child);
        }
        //处理最后一行
        lineHeights.add(lineHeight);
        this.lineViews.add(lineViews);

        int lineNums = this.lineViews.size();
        int left = 0;
        int top = 0;
        for (int i = 0; i < lineNums; i++) {
            lineViews = this.lineViews.get(i);
            lineHeight = lineHeights.get(i);

            // 遍历当前行所有的View
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();

                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc =  lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            left = 0;
            top += lineHeight;
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }



}
