/*
 * Placeholder list entry whose only behaviour is naming the view provider class that renders it.
 */
package com.taobao.ecoupon.business.out;

import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.EmptyViewFactory;

public class AlihQuickConsultEmptyData implements ViewProviderSupplier {

    /**
     * Always returns EmptyViewFactory, so every instance renders with the same view.
     */
    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return EmptyViewFactory.class;
    }
}
