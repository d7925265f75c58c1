// Stand-in for the card engine's card view: holds the rendered widget tree of one template.
package com.taobao.android.dinamicx;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class DXRootView extends FrameLayout {
    DXTemplateItem dxTemplateItem;
    JSONObject data;
    DXWidgetNode rootNode;
    DXRuntimeContext runtimeContext;

    public DXRootView(Context context) {
        super(context);
    }

    public DXRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DXTemplateItem getDxTemplateItem() {
        return dxTemplateItem;
    }

    /** The data of the last render. */
    public JSONObject getData() {
        return data;
    }

    /** The root widget of the last render. */
    public DXWidgetNode getExpandWidgetNode() {
        return rootNode;
    }

    public DXRuntimeContext getRuntimeContext() {
        return runtimeContext;
    }
}
