/*
 * Holds one text value for a list entry, set at construction, and directs the adapter to render
 * the entry with NoMoreProvider.
 */
package com.taobao.ecoupon.adapter.provider;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.ecoupon.adapter.home.NoMoreProvider;

public class SingleTextItem implements ViewProviderSupplier {
    public SingleTextItem(String text) {
        this.text = text;
    }

    public String text;

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return NoMoreProvider.class;
    }
}
