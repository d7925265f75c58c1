/*
 * Renders one list card with the DinamicX engine in two steps. createView only checks that the
 * template info carries a DXTemplateItem and returns an empty AHDXCardRootView as a holder.
 * renderView later fetches the template through AlihDinamicXManager, keeps the holder's DXRootView
 * child when its template equals the fetched one or builds a new one, then binds the item's JSON
 * to it. A failed check in renderView sets the holder to GONE instead of throwing.
 */
package com.briretec.ahdxcontainer.b;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.a.RenderListener;
import com.briretec.ahdxcontainer.bean.AHDXCDataItem;
import com.briretec.ahdxcontainer.bean.AHDXCTemplateInfo;
import com.briretec.ahdxcontainer.view.AHDXCardRootView;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.util.DxLogger;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

/**
 * DinamicXRender的执行逻辑
 */
public class DinamicXRender extends BaseRender implements ListenerAware {

    /**
     * 渲染引擎
     */
    private DinamicXEngine engine;

    /**
     * RenderListener
     */
    private RenderListener listener;

    public DinamicXRender(DinamicXEngine engine) {
        this.engine = engine;
    }

    @Override
    public void setListener(RenderListener listener) {
        this.listener = listener;
    }

    /**
     * 创建View
     * @param parent 父布局
     * @param renderObject 渲染需要的数据结构
     * @param template 模板信息
     * @return View
     */
    @Override
    public View createView(ViewGroup parent, String renderObject, @Nullable AHDXCTemplateInfo template) {

        //模板信息校验
        if (template == null || template.getDXTemplateItem() == null) {
            // Only the DXTemplateItem is checked here; renderObject is not read, and a null return
            // leaves the caller without a view.
            DxLogger.warn("AHDinamicXRender","createView error, renderObject or template is null");
            return null;
        }
        DxLogger.warn("AHDinamicXRender","createView");
        // The holder starts empty and its DinamicX body is added in renderView, so a recycled
        // holder can switch templates.
        return new AHDXCardRootView(parent.getContext());
    }

    /**
     * 渲染
     * 通过AlihDinamicXManager获取模板，复用或新建模板对应的DXRootView后绑定数据
     * @param data   AHDXCDataItem
     * @param view   视图
     * @param offset int值
     */
    @Override
    public void renderView(AHDXCDataItem data, View view, int offset) {

        // The listener runs before the type and data checks, so it also sees items that are later
        // hidden or skipped.
        if (listener != null) {
            listener.beforeRender(data, view, offset);
        }

        // A view not created by createView is left untouched, with no visibility change.
        if (!(view instanceof AHDXCardRootView)) {
            return;
        }
        AHDXCardRootView rootView = (AHDXCardRootView) view;

        if (data == null || data.rawJsonObj == null) {
            DxLogger.warn("AHDinamicXRender","renderView， data is null");
            // Hiding keeps a recycled holder from showing the body of an earlier item.
            view.setVisibility(View.GONE);
            return;
        }

        DXTemplateItem dxTemplateItem = data.getDXTemplateItem();

        // The item's own template must be non-null and make b() return true before any fetch is
        // attempted.
        if (dxTemplateItem == null || !dxTemplateItem.b()) {
            DxLogger.warn("AHDinamicXRender","renderView， dxTemplateItem is null or notValid");
            view.setVisibility(View.GONE);
            return;
        }

        // The requested and the fetched template are both recorded on the holder, and the fetched
        // one is stored even when null, before it is checked.
        rootView.setTargetTemplate(dxTemplateItem);
        DxLogger.debug("AHDinamicXRender","dxTemplateItem:"+dxTemplateItem.toString());
        DXTemplateItem fetchedTemplateItem = AlihDinamicXManager.getInstance().fetchTemplate(engine, dxTemplateItem);
        rootView.setRenderedTemplate(fetchedTemplateItem);

        if (fetchedTemplateItem == null || !fetchedTemplateItem.b()) {
            DxLogger.warn("AHDinamicXRender","fetchedTemplateItem is null or not valid");
            view.setVisibility(View.GONE);
            return;
        }
        DxLogger.debug("AHDinamicXRender","fetchedTemplateItem :"+fetchedTemplateItem.toString());
        // Visibility is restored because a recycled holder may have been hidden by an earlier
        // failed render.
        view.setVisibility(View.VISIBLE);
        View body = rootView.getChildAt(0);
        // Reuse requires an equal fetched template: a holder last drawn with template X and asked
        // for X again keeps its child, but asked for Y it drops the child and builds a new body.
        if (body instanceof DXRootView && fetchedTemplateItem.equals(((DXRootView) body).getDxTemplateItem())) {
            //当前的模板是同一个，直接复用
            DxLogger.debug("AHDinamicXRender","renderView, reuse body");
        } else {
            DxLogger.debug("AHDinamicXRender","renderView, create body");
            // Clearing first leaves the new body as child 0, which is the only child the reuse
            // check reads.
            rootView.removeAllViews();
            body = engine.b(view.getContext(), fetchedTemplateItem).a;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The body keeps its wrapped size and is centred inside the holder.
            lp.gravity = Gravity.CENTER;
            rootView.addView(body, lp);
        }
        JSONObject renderObject = data.rawJsonObj;
        // A forced render binds a deep copy made by a JSON string round trip, so the engine
        // receives a new object rather than the same reference; the flag is cleared only when the
        // copy succeeds, so a failed copy binds the original now and forces again next time.
        if (data.markForceRender) {
            try {
                renderObject = JSONObject.parseObject(renderObject.toJSONString());
                data.markForceRender = false;
            }catch (Exception e) {
                e.printStackTrace();
            }
            DxLogger.debug("AHDinamicXRender","renderView, markForceRender");
        }
        try {
            // The cast sits inside the try, so a child that is not a DXRootView is logged like any
            // other binding failure and the view stays visible.
            DXRootView widgetRootView = engine.a((DXRootView) body, renderObject).a;
            if (widgetRootView != null) {
                // The engine's b is called only when binding returned a non-null root view.
                this.engine.b(widgetRootView);
            }
            DxLogger.debug("AHDinamicXRender","renderView success");
        } catch (Exception e) {
            e.printStackTrace();
            DxLogger.error("AHDinamicXRender","renderView error:"+fetchedTemplateItem.toString());
        }
    }

}
