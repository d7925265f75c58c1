/*
 * Models one list entry delivered by the server and decides how it renders: a render type of "0"
 * selects native rendering, and any other value selects DinamicX. Template queries are passed on
 * to the attached AHDXCTemplateInfo. These queries cover stick, full span, tab layout, extension
 * keys and the DX template item. Each one is guarded so that a missing templateInfo gives null, an
 * empty string or the caller's default instead of failing. isDataValid combines these checks to
 * tell whether the item carries enough template data to be rendered.
 */
package com.briretec.ahdxcontainer.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.card.RenderType;
import com.briretec.client.view.recyclerview.ItemTyped;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

/**
 * <pre>
 * desc   : DataItem
 * </pre>
 */
public class AHDXCDataItem implements ItemTyped {

    /*
      DataModule公共数据结构
     */
    public String dataId;
    public String renderIndex;
    public String renderType;
    public String moduleName;
    public String moduleType;
    public JSONObject rawJsonObj;
    public String viewTag;
    /**
     * Source of every template and extension lookup below; while it is null, each delegating
     * getter returns its fallback.
     */
    public AHDXCTemplateInfo templateInfo;
    public boolean markForceRender = false;

    /**
     * 当前item实际模版信息
     */
    @Nullable
    public DXTemplateItem getDXTemplateItem() {
        if (templateInfo == null) {
            return null;
        }

        return templateInfo.getDXTemplateItem();
    }

    @NonNull
    public String getRenderType() {
        // Only the exact string "0" maps to native. Null, "" or "1" all map to the DX type, so the
        // result is never null.
        return "0".equals(renderType) ? RenderType.nativeType : RenderType.dxType;
    }

    /**
     * extInfo
     */

    public String getIsFullSpan() {
        if (templateInfo == null) {
            return null;
        }
        return templateInfo.getIsFullSpan();
    }

    public String getIsStick() {
        if (templateInfo == null) {
            return null;
        }
        return templateInfo.getIsStick();
    }

    public String getIsTabLayout() {
        if (templateInfo == null) {
            return null;
        }
        return templateInfo.getIsTabLayout();
    }

    /**
     * Returns "" when templateInfo is absent. AHDXCTemplateInfo.getExtensionBykey itself returns
     * null for an empty key or for unset raw extension JSON, so callers can receive either value.
     */
    public String getExtensionBykey(String key) {
        if (templateInfo == null) {
            return "";
        }
        return templateInfo.getExtensionBykey(key);
    }

    /**
     * Ignored when templateInfo is null, so raw extension JSON is stored only on items that
     * already carry template info.
     */
    public void setExtensionRawJson(JSONObject jsonObject) {
        if (templateInfo == null) {
            return;
        }
        this.templateInfo.setExtensionRawJson(jsonObject);
    }

    /**
     * defaultV comes back only for a missing templateInfo. The delegate returns null, not
     * defaultV, for an empty key or missing raw JSON.
     */
    public <T> T getExtensionBykeyV2(String key, Class<T> clz, T defaultV) {
        if (templateInfo == null) {
            return defaultV;
        }

        return templateInfo.getExtensionBykeyV2(key, clz, defaultV);
    }

    @Override
    public int getItemType() {
        // Every instance reports 0, whatever its render type.
        return 0;
    }

    /**
     * Rejects items that lack templateInfo or a template name first, so the branches below can
     * rely on both.
     */
    public boolean isDataValid() {
        if (templateInfo == null) {
            return false;
        }

        if (TextUtils.isEmpty(templateInfo.name)) {
            return false;
        }

        if (RenderType.dxType.equals(getRenderType())) {
            // AHDXCTemplateInfo.getDXTemplateItem builds a new item on each call and never returns
            // null, so the outcome here rests on the item's own check.
            DXTemplateItem dxCommonRequest = getDXTemplateItem();
            return dxCommonRequest != null && dxCommonRequest.b();
        } else if (RenderType.nativeType.equals(getRenderType())) {
            // Both conditions already held at this point, so a native item with a template name is
            // always valid.
            return templateInfo != null && !TextUtils.isEmpty(templateInfo.name);
        }

        return true;
    }


    @Override
    public String toString() {
        return "AHDXCDataItem{" +
                "dataId='" + dataId + '\'' +
                ", renderIndex='" + renderIndex + '\'' +
                ", renderType='" + renderType + '\'' +
                ", templateInfo=" + templateInfo +
                '}';
    }
}
