/*
 * Supplies fixed values for a centered title: a constant large title, no small title and a hidden
 * bottom icon. It names CenterTitleAdapter as the ViewProvider class paired with this data.
 */
package com.taobao.alijk.business.adapter;

import android.view.View;

import com.taobao.alijk.adapter.consult.CenterTitleAdapter;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

public class CenterTitleCircleIconDataAdapter implements ViewProviderSupplier, CenterTitleAdapter.CenterTitleData {

    @Override
    public String getBigTitleText() {
        return "疾病简介";
    }

    @Override
    public String getSmallTitleText() {
        return null;
    }

    @Override
    public int getBottomIconVisible() {
        // View.GONE hides the icon and frees its layout space, unlike View.INVISIBLE.
        return View.GONE;
    }

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return CenterTitleAdapter.class;
    }
}
