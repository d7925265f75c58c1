/*
 * Acts as both the data and the tab-select listener for WikiTabTitleAdapter. getTabSelectListener
 * returns this same object, so any tab selection delivered through that listener lands in
 * onTabSelect here.
 */
package com.taobao.alijk.business.adapter;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.alijk.adapter.consult.WikiTabTitleAdapter;
import com.taobao.alijk.view.WikiTabTitleView;

public class WikiTabTitleDataAdapter implements ViewProviderSupplier, WikiTabTitleAdapter.WikiTabTitleData, WikiTabTitleView.TabSelectListener {

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public WikiTabTitleView.TabSelectListener getTabSelectListener() {
        return this;
    }

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return WikiTabTitleAdapter.class;
    }
}
