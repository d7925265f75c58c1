/*
 * Inflates a divider layout into this frame and lets callers set the top and bottom padding of its
 * inner LinearLayout in dp.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taobao.alijk.template.TemplateResources;

public class LineDividerView extends FrameLayout {


    private Context context;
    private static int defaultPadding = 40;
    private LinearLayout parentLayout;


    public LineDividerView(Context context) {
        this(context,null);
    }

    public LineDividerView(Context mContext, AttributeSet attrs) {
        this(mContext, attrs,0);
    }


    public LineDividerView(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext,attrs,defStyleAttr);
        initLayout(mContext);
    }

    private void initLayout(Context mContext){
        this.context = mContext;

        inflate(getContext(), TemplateResources.Layout2.selvodor_line_divider_layout, this);

        // Requires the inflated layout to contain a LinearLayout with this id; setTopBottomPadding
        // uses it.
        parentLayout = (LinearLayout) findViewById(TemplateResources.ViewIds.parent_layout);
    }


    /**
     * Converts dp to pixels by screen density and truncates; for example, 10 at density 2.75 gives
     * 27 px. Left and right padding are always reset to 0.
     */
    public void setTopBottomPadding(int top, int bottom){
        int paddingTop = (int)(top * context.getResources().getDisplayMetrics().density);
        int paddingBottom = (int)(bottom * context.getResources().getDisplayMetrics().density);
        parentLayout.setPadding(0,paddingTop,0,paddingBottom);
    }

}
