// Stand-in for the card engine's container view: a FrameLayout whose measuring and layout are
// done by the widget node it belongs to.
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class DXNativeFrameLayout extends FrameLayout {
    public DXNativeFrameLayout(Context context) {
        super(context);
    }

    public DXNativeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DXWidgetNode getWidgetNode() {
        Object tag = getTag(DXWidgetNode.A);
        return tag instanceof DXWidgetNode ? (DXWidgetNode) tag : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DXWidgetNode node = getWidgetNode();
        if (node == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        node.onMeasureFromView(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(node.getMeasuredWidthAndState(), node.getMeasuredHeightAndState());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        DXWidgetNode node = getWidgetNode();
        if (node == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        node.onLayoutFromView(changed, 0, 0, right - left, bottom - top);
    }
}
