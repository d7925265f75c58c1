/*
 * Carries an empty-state tip and a list of banner items, and names QuickConsultPromptAdapter as
 * the view provider class used to render it.
 */
package com.taobao.selvodor.dr.business.out;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.alijk.dr.consult2.QuickConsultPromptAdapter;

import java.util.List;

public class QuickConsultBannerPromptInfoData implements ViewProviderSupplier {
    public String emptyTips;
    public List<QuickConsultBannerData> items;

    public QuickConsultBannerPromptInfoData(){

    }

    /**
     * Only the tip is set here; items stays null until assigned.
     */
    public QuickConsultBannerPromptInfoData(String tips){
        emptyTips = tips;
    }

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return QuickConsultPromptAdapter.class;
    }
}
