/*
 * Supplies a fixed left label, a fixed right label and a drawable resource id from
 * TemplateResources. It names IconTextViewProvider as its ViewProvider class.
 */
package com.taobao.alijk.business.adapter;

import android.content.Context;

import com.taobao.alijk.adapter.consult.IconTextViewProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.alijk.template.TemplateResources;

public class IconTextTextViewDataAdapter implements ViewProviderSupplier, IconTextViewProvider.IconTextData {

    @Override
    public String getLeftText() {
        return "医生推荐";
    }

    @Override
    public String getRightText() {
        return "更多";
    }

    @Override
    public int getIconDrawableId() {
        // Only the int resource id is returned; no Drawable is loaded or resolved here.
        return TemplateResources.DrawableRes2.selvodor_icon_vertical_gray_line_image;
    }

    @Override
    public void onLayoutClicked(Context context) {

    }

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return IconTextViewProvider.class;
    }
}
