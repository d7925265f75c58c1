/*
 * List entry that selects the home package's gray divider provider; the fully qualified name is
 * needed because both classes share this simple name.
 */
package com.taobao.ecoupon.adapter.provider;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

public class GrayDividerItem implements ViewProviderSupplier {
    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return com.taobao.ecoupon.adapter.home.GrayDividerItem.class;
    }
}
