/*
 * Renders a DinamicX template with JSON data into this FrameLayout's first child, and falls back
 * to a subclass-supplied view when rendering cannot go ahead. bindData checks the input and stores
 * it as the target template and data. It then gets the engine named by getEngineIdentifier and
 * fetches the template that will actually be rendered, reusing or recreating the child root view
 * before binding the data. Failures go to downgrade, which shows getDowngradeView's view or clears
 * the children. reRenderView replays the stored target, and needNotify compares the target and
 * fetched templates to decide whether an updated template list concerns this card.
 */
package com.briretec.ahdxcontainer.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.util.JsonUtils;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.util.DxLogger;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.List;
import java.util.Map;

/**
 * 组装模板、渲染、bind数据的通用类，无UI；子类继承该类，并在构造函数中对UI进行初始化，
 * 比如 addView()方法
 *
 * 【注意】子类必须重写getEngineIdentifier
 */
public abstract class AHDXBaseCardView extends FrameLayout {

    private static final String LOG_TAG = "AHDXBaseCardView";

    /**
     * 成功
     */
    private static final String CUSTOMUT_STATUS_SUCCESS = "0";
    /**
     * 异常
     */
    private static final String CUSTOMUT_STATUS_FAILER = "1";
    /**
     * 降级到原生
     */
    private static final String CUSTOMUT_STATUS_DOWNGRADE_NATIVE = "2";
    /**
     * 降级到无样式文本
     */
    private static final String CUSTOMUT_STATUS_DOWNGRADE_NO_NATIVE = "3";
    /**
     * 模板获取失败
     */
    private static final String CUSTOMUT_STATUS_NO_TEMPLATE = "4";

    /**
     * 渲染出的子view是否支持clipChildren
     */
    private boolean renderViewClipChildren = true;
    /**
     * 当前待渲染模板
     */
    private DXTemplateItem targetTemplateItem;
    /**
     * 当前待渲染卡片数据
     */
    private JSONObject targetRenderData;
    /**
     * 当前拉取的模板，可能为空
     */
    private DXTemplateItem fetchedTemplate;

    public AHDXBaseCardView(@NonNull Context context) {
        this(context, null);
    }

    public AHDXBaseCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // By default the card is full width and its height wraps the rendered content.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 对外提供重新渲染的方法，不改变渲染模板、数据
     *
     * @param markForceRender 是否强制渲染，true时使用数据副本重新渲染
     */
    public void reRenderView(boolean markForceRender) {
        // Without force, the same stored object is passed again. With force, a serialize-and-parse
        // round trip gives a separate JSONObject, which bindData then stores as the new target
        // data.
        JSONObject renderData = targetRenderData;
        if (markForceRender) {
            try {
                renderData = JSONObject.parseObject(targetRenderData.toJSONString());
            } catch (Exception e1) {
                // If nothing has been bound yet, targetRenderData is null, so this step throws and
                // the null reference is kept; bindData then hides the view.
                e1.printStackTrace();
            }
            DxLogger.debug(LOG_TAG, "renderView, markForceRender");
        }
        bindData(targetTemplateItem, renderData);
    }

    /**
     * 渲染数据
     *
     * @param itemDataInfo 模板信息
     * @param renderData   渲染数据
     */
    public final void bindData(DXTemplateItem itemDataInfo,
                               JSONObject renderData) {
        //  inputTemplate校验
        if (itemDataInfo == null || !itemDataInfo.b() || renderData == null) {
            // 此时隐藏当前view
            setVisibility(GONE);
            // Invalid input changes only visibility; the previous target, fetched template and
            // child views stay as they were.
            DxLogger.error(LOG_TAG, "inputTemplateInfo is null, set setVisibility gone");
            return;
        }
        // The target is stored before fetching, so reRenderView and needNotify still see this
        // request even if rendering later downgrades.
        targetTemplateItem = itemDataInfo;
        targetRenderData = renderData;
        setVisibility(VISIBLE);
        // The engine is looked up again on every call. fetchedTemplate is what gets rendered, can
        // be null, and can differ from the target; isUseTargetTemplate compares the two.
        DinamicXEngine dxEngine = AlihDinamicXManager.getInstance().getDxEngine(getEngineIdentifier());
        // 校验 或 拉取实际使用的模板
        fetchedTemplate = AlihDinamicXManager.getInstance().fetchTemplate(dxEngine, targetTemplateItem);
        // Empty data, or a fetched template that is null or fails b(), downgrades while the view
        // stays VISIBLE, so a fallback view can show.
        if (JsonUtils.isEmpty((Map) renderData) || fetchedTemplate == null || !fetchedTemplate.b()) {
            DxLogger.error(LOG_TAG, templateToString(targetTemplateItem) + "bindData downgrade1");
            downgrade(fetchedTemplate, renderData);
            return;
        }
        try {
            // Only the first child is checked. It is rebuilt when it is absent, is not a
            // DXRootView, or was built from a template other than fetchedTemplate; otherwise it is
            // reused and only rebound.
            View rootChildView = getChildAt(0);
            // 如果渲染模板发生变化，则需要重新addView
            if (rootChildView == null || !(rootChildView instanceof DXRootView)
                    || !fetchedTemplate.equals(((DXRootView)rootChildView).getDxTemplateItem())) {
                // 重置childView信息
                removeAllViews();
                // The view is built from fetchedTemplate, not the target, and taken from field a
                // of the engine's result.
                rootChildView = (View) dxEngine.b(getContext(), fetchedTemplate).a;
                // If a subclass returns null here, addView is called without explicit params.
                LayoutParams layoutParams = getChildLayoutParams();
                if (layoutParams != null) {
                    addView(rootChildView, layoutParams);
                } else {
                    addView(rootChildView);
                }
            }
            // Binding returns its view in field a; a null there means the bind gave nothing to
            // show, so the card downgrades.
            DXRootView dataView = (DXRootView) dxEngine.a((DXRootView)rootChildView, renderData).a;
            if (dataView != null) {
                // The clip flags are reapplied on every bind, so a value set through
                // setRenderClipChildren also reaches newly created roots.
                dataView.setClipChildren(renderViewClipChildren);
                dataView.setClipToPadding(renderViewClipChildren);
                dxEngine.b(dataView);
            } else {
                // 此处没有做降级后的错误上报处理
                downgrade(fetchedTemplate, renderData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while creating, casting or binding downgrades with the fetched
            // template, which may be null.
            downgrade(fetchedTemplate, renderData);
        }
    }

    /**
     * Returns null by default, so downgrade clears all children. Subclasses override it to supply
     * a fallback, and receive the fetched template (possibly null) and the raw data.
     */
    public View getDowngradeView(DXTemplateItem templateItem, JSONObject rawCardData) {
        return null;
    }

    /**
     * 降级如下：
     * 1、 如果存在降级View，则使用降级View
     * 2、 如果不存在降级View，则删除所有view
     *
     * @param failFetchedTemplate 拉取实际使用的模板可能为空
     */
    private void downgrade(DXTemplateItem failFetchedTemplate, JSONObject rawCardData) {
        // 降级native 和 降级 no_keyuan 放在getDowngradeView方法重写中自己处理
        View downgradeView = getDowngradeView(failFetchedTemplate, rawCardData);
        // With no fallback, the container is left empty but still VISIBLE.
        if (downgradeView == null) {
            // 重置childView信息
            removeAllViews();
            return;
        }
        // Reuse is decided only by exact class. If the first child already has the fallback's
        // class, the newly returned instance is not added and the existing child stays on screen.
        View rootChildView = getChildAt(0);
        //判断是否有相同类型的子View，如果有，就复用，不再addView或者removeAllViews
        if (rootChildView == null || rootChildView.getClass() != downgradeView.getClass()) {
            // 重置childView信息
            removeAllViews();
            LayoutParams layoutParams = getChildLayoutParams();
            if (layoutParams != null) {
                addView(downgradeView, layoutParams);
            } else {
                addView(downgradeView);
            }
        }
    }

    /**
     * Null-safe helper used to build log messages.
     */
    private String templateToString(DXTemplateItem templateItem) {
        if (templateItem == null) {
            return "null";
        }
        return templateItem.toString();
    }

    /**
     * Chooses which DinamicX engine AlihDinamicXManager returns on each bindData.
     */
    public abstract String getEngineIdentifier();

    /**
     * Used for both rendered and downgrade children; the default wraps content in both directions.
     */
    protected LayoutParams getChildLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setRenderClipChildren(boolean flag) {
        // The container updates at once, but an already bound rendered root only picks up the flag
        // on its next bindData.
        renderViewClipChildren = flag;
        setClipChildren(renderViewClipChildren);
        setClipToPadding(renderViewClipChildren);
    }

    /**
     * 判断给定的模板列表中是否包含当前目标模板（名称与版本相同）
     *
     * @param templateList 需要更新的template
     */
    public final boolean needNotify(List<DXTemplateItem> templateList) {
        // 当前templateInfo使用的是否是targetTemplate，如果是的话，不需要下发onRebind，notify一定为false
        if (isUseTargetTemplate()) {
            // When the card already renders its target template itself, a template update never
            // needs a notify.
            return false;
        }
        // Also false when there is no target passing b(), or the list is null or empty.
        if (targetTemplateItem == null || !targetTemplateItem.b() || templateList == null || templateList.size() <= 0) {
            return false;
        }
        for (DXTemplateItem item : templateList) {
            if (item == null) {
                continue;
            }
            // 按模板名称和版本比对
            if (targetTemplateItem.name.equals(item.name) && targetTemplateItem.version == item.version) {
                DxLogger.debug(LOG_TAG, "needNotify true, template name :" + targetTemplateItem.name);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断目前使用template是否是targetTemplate
     */
    private boolean isUseTargetTemplate() {
        // Both templates must be non-null and pass b(); sameness is decided by
        // DXTemplateItem.equals.
        if (fetchedTemplate != null && fetchedTemplate.b() && targetTemplateItem != null && targetTemplateItem.b()) {
            if (targetTemplateItem.equals(fetchedTemplate)) {
                return true;
            }
        }
        return false;
    }
}
