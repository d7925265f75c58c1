/*
 * Wraps a quick diagnose on/off flag, set in the constructor, as an item whose
 * getViewProviderClass names QuickConsultSwitchAdapter; it differs from QuickConsultNewSwitchData
 * only in that view type.
 */
package com.taobao.ecoupon.business.out;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.ecoupon.adapter.home.QuickConsultSwitchAdapter;

public class QuickConsultSwitchData implements ViewProviderSupplier {
    public boolean quickDiagnoseOnService;

    public QuickConsultSwitchData(boolean quickDiagnoseOnService) {
        this.quickDiagnoseOnService = quickDiagnoseOnService;
    }

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return QuickConsultSwitchAdapter.class;
    }
}
