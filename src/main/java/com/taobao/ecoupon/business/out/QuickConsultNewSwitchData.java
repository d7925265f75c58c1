/*
 * Wraps a quick diagnose on/off flag, set once in the constructor, as a list item whose
 * getViewProviderClass names QuickConsultNewSwitchAdapter as the view type that displays it.
 */
package com.taobao.ecoupon.business.out;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.ecoupon.adapter.home.QuickConsultNewSwitchAdapter;

public class QuickConsultNewSwitchData implements ViewProviderSupplier {
    public boolean quickDiagnoseOnService;

    public QuickConsultNewSwitchData(boolean quickDiagnoseOnService) {
        this.quickDiagnoseOnService = quickDiagnoseOnService;
    }


    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return QuickConsultNewSwitchAdapter.class;
    }
}
