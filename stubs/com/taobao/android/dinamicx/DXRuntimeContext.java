// Stand-in for the card engine's runtime context: what a function, event handler or widget may
// use of the card being rendered (Android context, render data, root view, the widget's view).
package com.taobao.android.dinamicx;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.lang.ref.WeakReference;

public class DXRuntimeContext {
    private Context context;
    private JSONObject data;
    private WeakReference<DXRootView> rootView;
    private DXWidgetNode widgetNode;
    private DinamicXEngine engine;
    private DXTemplateItem templateItem;

    public DXRuntimeContext(Context context, JSONObject data, DXRootView rootView, DinamicXEngine engine,
                            DXTemplateItem templateItem) {
        this.context = context;
        this.data = data;
        this.rootView = new WeakReference<>(rootView);
        this.engine = engine;
        this.templateItem = templateItem;
    }

    /** A copy of this context for one widget of the card. */
    public DXRuntimeContext forWidget(DXWidgetNode node) {
        DXRuntimeContext copy = new DXRuntimeContext(context, data, r(), engine, templateItem);
        copy.widgetNode = node;
        return copy;
    }

    public Context getContext() {
        return context;
    }

    /** The render data of the card. */
    public JSONObject d() {
        return data;
    }

    /** The card's root view. */
    public DXRootView r() {
        return rootView == null ? null : rootView.get();
    }

    /** The view of the widget this context belongs to (null for the card itself). */
    public View u() {
        if (widgetNode == null || widgetNode.Q() == null) {
            return null;
        }
        return widgetNode.Q().get();
    }

    public DXWidgetNode getWidgetNode() {
        return widgetNode;
    }

    public DinamicXEngine getEngine() {
        return engine;
    }

    public DXTemplateItem getDxTemplateItem() {
        return templateItem;
    }

    public String getBizType() {
        return engine == null ? null : engine.getConfig().bizType;
    }
}
