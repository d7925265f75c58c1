/*
 * Holds one static list of DX template items shared by all callers; setTemplates replaces it and
 * findTemplate looks items up by name.
 */
package com.briretec.lights.cardevent;

import android.text.TextUtils;

import com.briretec.dinamicX.template.DXTemplateResponse;

import java.util.List;

/**
 * DX 模板注册与查询
 */
public class DxTemplateRegistry {

    private static List<DXTemplateResponse.Result.TemplateItem> templates;

    public static void setTemplates(List<DXTemplateResponse.Result.TemplateItem> templates) {
        DxTemplateRegistry.templates = templates;
    }

    /**
     * A linear scan returns the first item whose name equals the argument by TextUtils.equals, so
     * a null name matches an item with a null name. A null or empty list gives null.
     */
    public static DXTemplateResponse.Result.TemplateItem findTemplate(String name) {
        if (templates == null || templates.size() <= 0) {
            return null;
        }
        for (DXTemplateResponse.Result.TemplateItem item : templates) {
            if (TextUtils.equals(name, item.name)) {
                return item;
            }
        }
        return null;
    }
}
