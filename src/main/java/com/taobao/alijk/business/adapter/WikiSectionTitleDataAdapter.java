/*
 * Supplies a fixed section title and abstract with the icon shown, and names
 * WikiSectionTitleAdapter as its ViewProvider class. Every getter returns a constant.
 */
package com.taobao.alijk.business.adapter;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.alijk.adapter.consult.WikiSectionTitleAdapter;

public class WikiSectionTitleDataAdapter implements ViewProviderSupplier, WikiSectionTitleAdapter.WikiSectionTitleData {

    @Override
    public String getTitle() {
        return "测试title";
    }

    @Override
    public String getAbstractText() {
        return "测试概要";
    }

    @Override
    public boolean showIcon() {
        // The icon flag is a fixed true and depends on no condition.
        return true;
    }


    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return WikiSectionTitleAdapter.class;
    }
}
