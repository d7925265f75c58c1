/*
 * Native counterpart to DinamicXRender that finds a NativeViewBuilder by template name in the
 * shared NativeViewBuilderRegistry. createView needs a non-empty name and a registered builder,
 * then delegates creation and turns any builder exception into a null view. renderView calls the
 * listener, then hides the view when the item's JSON, its DXTemplateItem name or the matching
 * builder is missing; when all are present it only logs and leaves visibility unchanged.
 */
package com.briretec.ahdxcontainer.b;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.ahdxcontainer.a.RenderListener;
import com.briretec.ahdxcontainer.bean.AHDXCDataItem;
import com.briretec.ahdxcontainer.bean.AHDXCTemplateInfo;
import com.briretec.ahdxcontainer.card.RenderType;
import com.briretec.dinamicX.util.DxLogger;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

/**
 * 自建渲染器
 */
public class NativeRender extends BaseRender implements ListenerAware {

    public static final String TAG = RenderType.nativeType;

    /**
     * 渲染引擎
     */
    private DinamicXEngine engine;

    /**
     * RenderListener
     */
    private RenderListener listener;

    public NativeRender(DinamicXEngine engine) {
        this.engine = engine;
    }

    /**
     * 设置监听器
     * @param listener RenderListener
     */
    @Override
    public void setListener(RenderListener listener) {
        this.listener = listener;
    }

    /**
     * BaseRender：自建渲染器的View创建
     * 此处会对传递进来的模板信息做校验
     * 会通过NativeViewBuilderRegistry获取builder
     * 通过builder创建View
     * @param parent 父布局
     * @param renderObject 渲染需要的数据结构
     * @param template 模板信息
     * @return View
     */
    @Override
    public View createView(@NonNull ViewGroup parent, String renderObject, @Nullable AHDXCTemplateInfo template) {

        // The registry also returns null for an empty name, but checking here gives a separate log
        // entry for a missing name.
        if (template == null || TextUtils.isEmpty(template.name)) {
            DxLogger.error("AHDinamicNativeRender", "createView error, renderObject or name is null");
            return null;
        }
        DxLogger.debug("AHDinamicNativeRender", "createView, name:" + template.name);
        NativeViewBuilder nativeViewBuilder = NativeViewBuilderRegistry.getInstance().getBuilder(template.name);
        if (nativeViewBuilder == null) {
            DxLogger.error("AHDinamicNativeRender", "createView error, nativeViewBuilder is null, name:" + template.name);
            return null;
        }

        try {
            // Catching here means a throwing builder yields a null view instead of an exception
            // reaching the list.
            return nativeViewBuilder.createView(parent, renderObject, template);
        } catch (Exception e) {
            e.printStackTrace();
            DxLogger.error("AHDinamicNativeRender", "createView error:" + e.toString());
        }

        return null;
    }

    /**
     * 渲染
     * @param data   AHDXCDataItem
     * @param view   view
     * @param offset int值
     */
    @Override
    public void renderView(@NonNull AHDXCDataItem data, @NonNull View view, int offset) {

        // As in DinamicXRender, the listener sees the item before any validation.
        if (listener != null) {
            listener.beforeRender(data, view, offset);
        }

        // The null check still matters despite the annotations, because they are not enforced at
        // run time.
        if (data == null || data.rawJsonObj == null) {
            DxLogger.error("AHDinamicNativeRender", "renderView， data is null");
            view.setVisibility(View.GONE);
            return;
        }

        DXTemplateItem dxTemplateItem = data.getDXTemplateItem();
        // Lookup uses the item's DXTemplateItem name, while createView used the template info's
        // name; each must resolve to a registered builder for its step to succeed.
        if (dxTemplateItem == null || TextUtils.isEmpty(dxTemplateItem.name)) {
            DxLogger.error("AHDinamicNativeRender", "renderView， dxTemplateItem is null or notValid");
            view.setVisibility(View.GONE);
            return;
        }

        NativeViewBuilder nativeViewBuilder = NativeViewBuilderRegistry.getInstance().getBuilder(dxTemplateItem.name);
        if (nativeViewBuilder == null) {
            DxLogger.error("AHDinamicNativeRender", "createView error, nativeViewBuilder is null, name:" + dxTemplateItem.name);
            // Hiding is the only effect of a missing builder; nothing is thrown.
            view.setVisibility(View.GONE);
            return;
        }

        DxLogger.debug("AHDinamicNativeRender", "renderView, name:" + dxTemplateItem.name);
    }

}
