/*
 * Carries five text fields for one list entry and tells the adapter to render it with
 * HomeLiveItemProvider; each field stays null until the caller assigns it.
 */
package com.taobao.ecoupon.adapter.provider;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.ecoupon.adapter.home.HomeLiveItemProvider;

public class FiveTextItem implements ViewProviderSupplier {
    public String firstText;
    public String secondText;
    public String thirdText;
    public String fourthText;
    public String fifthText;

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return HomeLiveItemProvider.class;
    }
}
