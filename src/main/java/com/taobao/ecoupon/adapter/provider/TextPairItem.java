/*
 * Holds two text values set at construction and directs the adapter to render the entry with
 * UseGuideTitleProvider.
 */
package com.taobao.ecoupon.adapter.provider;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.ecoupon.adapter.home.UseGuideTitleProvider;

public class TextPairItem implements ViewProviderSupplier {

    public TextPairItem(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String first;
    public String second;

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return UseGuideTitleProvider.class;
    }
}
