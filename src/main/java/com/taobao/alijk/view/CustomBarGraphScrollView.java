/*
 * Wraps a BarGraphView, inflated from a layout, inside a FrameLayout and passes setData through to
 * it unchanged. The constructors chain to the three-argument one, so init runs once whichever
 * constructor is used.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taobao.selvodor.business.out.BarGraphData;
import com.taobao.alijk.template.TemplateResources;

import java.util.List;

public class CustomBarGraphScrollView extends FrameLayout {
    private BarGraphView barGraph;
    private Context context;

    public CustomBarGraphScrollView(Context context) {
        this(context, null);
    }

    public CustomBarGraphScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBarGraphScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(getContext(), TemplateResources.Layout2.selvodor_custim_scroll_bar_graph_layout, this);
        // setData depends on this lookup finding a BarGraphView in the inflated layout.
        barGraph = (BarGraphView) findViewById(TemplateResources.ViewIds.bar_graph);
    }

    public void setData(List<BarGraphData> list, boolean isShowLabel) {
        barGraph.setData(list, isShowLabel);
    }
}
